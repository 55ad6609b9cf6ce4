/*
 * Holds an assessment report as a three-level tree of plain mutable fields: a report header (id,
 * owner uid, project id, text, proposal, time, remarks, image and an is_ok flag), a data list of
 * ReportEntity sections, and under each section a node list of NodeBean items carrying result
 * values and ranges. The classes only store and return what is set on them; no field is checked,
 * derived or kept consistent with another. If bound by Jackson, as the factories' responses are,
 * property names come from the getter and setter names, so setKey_id maps the key key_id and
 * renaming a method changes the key it reads.
 */
package com.mitario.abolhealth.entity.assess;

import java.util.List;

public class ReportInfoEntity {

    /**
     * An int, so it reads 0 until set; the nested classes keep their own key_id fields, which are
     * separate values.
     */
    private int key_id;
    private String uid;
    private String project_id;
    private String content;
    private String proposal;
    /**
     * Stored as a plain int; this class does not format it or convert it.
     */
    private int add_time;
    private String remarks;
    private String img;
    /**
     * Flag kept as an int rather than a boolean, 0 by default; no allowed values are enforced
     * here.
     */
    private int is_ok;
    /**
     * Null until setData is called; the getter hands back the same list object, so changes a
     * caller makes to it change this entity too.
     */
    private List<ReportEntity> data;

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProposal() {
        return proposal;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIs_ok() {
        return is_ok;
    }

    public void setIs_ok(int is_ok) {
        this.is_ok = is_ok;
    }

    public List<ReportEntity> getData() {
        return data;
    }

    public void setData(List<ReportEntity> data) {
        this.data = data;
    }

    /**
     * Static nested, so an instance needs no enclosing ReportInfoEntity and can be created on its
     * own; there is one instance per entry in the parent's data list.
     */
    public static class ReportEntity {

        private String summary;
        /**
         * add_time and add_time_format are independent: setting one never updates the other, so
         * code that changes the number must set the text itself.
         */
        private int add_time;
        private String user_project_id;
        private int key_id;
        private String section_id;
        private String section_name;
        /**
         * Items of this section; null until set, and stored and returned as the same list
         * reference without a copy.
         */
        private List<NodeBean> node;

        public String getSection_name() {
            return section_name;
        }

        public void setSection_name(String section_name) {
            this.section_name = section_name;
        }

        public int getKey_id() {
            return key_id;
        }

        public void setKey_id(int key_id) {
            this.key_id = key_id;
        }

        public String getUser_project_id() {
            return user_project_id;
        }

        public void setUser_project_id(String user_project_id) {
            this.user_project_id = user_project_id;
        }

        public String getSection_id() {
            return section_id;
        }

        public void setSection_id(String section_id) {
            this.section_id = section_id;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        /**
         * Declared among the methods but an ordinary field like the rest; its position has no
         * effect on behaviour or binding.
         */
        private String add_time_format;

        public String getAdd_time_format() {
            return add_time_format;
        }

        public void setAdd_time_format(String add_time_format) {
            this.add_time_format = add_time_format;
        }

        public List<NodeBean> getNode() {
            return node;
        }

        public void setNode(List<NodeBean> node) {
            this.node = node;
        }

        /**
         * One item inside a section; static nested like its parent, so it can be created on its
         * own.
         */
        public static class NodeBean {

            private int key_id;
            private String uid;
            private String items_id;
            private String result;
            /**
             * range_mix and range_max are ints, while range is a separate String; nothing here
             * keeps the text in step with the two numbers or checks that range_mix is not above
             * range_max.
             */
            private int range_mix;
            private int range_max;
            private String company;
            /**
             * start is an int paired with the text start_msg; this class does not derive the
             * message from the number.
             */
            private int start;
            /**
             * Same pairing for is_show and is_show_msg: both are set independently, and is_show
             * reads 0 until set.
             */
            private int is_show;
            private String range;
            private String user_items_id;
            private String title;
            private String start_msg;
            private String is_show_msg;

            public int getKey_id() {
                return key_id;
            }

            public void setKey_id(int key_id) {
                this.key_id = key_id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getItems_id() {
                return items_id;
            }

            public void setItems_id(String items_id) {
                this.items_id = items_id;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public int getRange_mix() {
                return range_mix;
            }

            public void setRange_mix(int range_mix) {
                this.range_mix = range_mix;
            }

            public int getRange_max() {
                return range_max;
            }

            public void setRange_max(int range_max) {
                this.range_max = range_max;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public int getIs_show() {
                return is_show;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public String getRange() {
                return range;
            }

            public void setRange(String range) {
                this.range = range;
            }

            public String getUser_items_id() {
                return user_items_id;
            }

            public void setUser_items_id(String user_items_id) {
                this.user_items_id = user_items_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStart_msg() {
                return start_msg;
            }

            public void setStart_msg(String start_msg) {
                this.start_msg = start_msg;
            }

            public String getIs_show_msg() {
                return is_show_msg;
            }

            public void setIs_show_msg(String is_show_msg) {
                this.is_show_msg = is_show_msg;
            }
        }
    }
}
