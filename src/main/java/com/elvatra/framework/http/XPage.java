/*
 * One page of a list reply with its number, size, total row count and rows; the page count comes
 * under three names, and a reply fills the one its server uses while the others stay 0.
 */
package com.elvatra.framework.http;

import java.util.List;

/**
 * One page of a list; servers name the page count totalPages, total_page or totalPage.
 */
public class XPage<T> {
    private int page;
    private int pageSize;
    private int total;
    /**
     * Only this page-count field has a setter; total_page and totalPage have only getters.
     */
    private int totalPages;
    private int total_page;
    private int totalPage;
    /**
     * Null when the reply carried no rows.
     */
    private List<T> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotal_page() {
        return total_page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
