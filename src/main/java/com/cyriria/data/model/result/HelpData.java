/*
 * One help entry with a title, its content and a flag to hide that content; the no-argument
 * constructor leaves the strings null and the flag false.
 */
package com.cyriria.data.model.result;

public class HelpData {
    public HelpData(){}

    public HelpData(String content,String title,boolean isHideContent){
        this.content = content;
        this.title = title;
        this.isHideContent = isHideContent;
    }
    public String content;
    public String title;
    public boolean isHideContent;
}
