/*
 * Public mutable fields; both flags start false and status starts at 0.
 */
package com.mitario.abolhealth.entity;

public class UploadEntity {
    public String path;
    public String prefix;
    public boolean isdel = false;
    public int status = 0;
    public boolean isthis = false;
}
