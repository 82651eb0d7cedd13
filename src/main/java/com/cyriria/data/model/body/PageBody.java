/*
 * Request body carrying a page size and a page number for a paged request.
 */
package com.cyriria.data.model.body;

public class PageBody {

    public int size;
    public int page;

    public PageBody(int size, int page) {
        this.size = size;
        this.page = page;
    }
}
