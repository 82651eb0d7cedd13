package com.cyriria.data.model.result;

import java.util.List;

public class HelpCenterResult extends BaseResult{
    /**
     * Help entries; null when not filled.
     */
    public List<HelpData> list;
}
