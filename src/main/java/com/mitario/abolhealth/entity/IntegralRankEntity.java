/*
 * A two-part reply. user is the signed-in user's own standing, and list is one page of entries.
 * Points and ranking stay text, while the paging numbers are ints.
 */
package com.mitario.abolhealth.entity;

import java.util.List;

/**
 * The points ranking: the signed-in user's place and a page of users, most points first.
 */
public class IntegralRankEntity {
    private UserBean user;
    private ListBean list;

    public UserBean getUser() {
        return user;
    }

    public ListBean getList() {
        return list;
    }

    public static class UserBean {
        private String head_pic;
        private String nickname;
        private String ranking;
        private String pay_points;

        public String getHead_pic() {
            return head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRanking() {
            return ranking;
        }

        public String getPay_points() {
            return pay_points;
        }
    }

    public static class ListBean {
        /**
         * page and totalPages are ints, so paging compares them directly; e.g. page 3 with
         * totalPages 3 is the last page.
         */
        private int page;
        private int totalPages;
        private List<DataBean> data;

        public int getPage() {
            return page;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Unlike UserBean, entries carry no ranking field, only the avatar, name and points.
         */
        public static class DataBean {
            private String head_pic;
            private String nickname;
            private String pay_points;

            public String getHead_pic() {
                return head_pic;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPay_points() {
                return pay_points;
            }
        }
    }
}
