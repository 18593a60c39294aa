/*
 * Models the movie-detail response that HttpHelper.getDetail requests as this class. It holds a
 * score grade and a count, a list of movie entries, groups of recommended movies and two lists of
 * per-part entries. Every class here is a plain holder of fields with getters and setters and no
 * logic. Unset numbers stay 0 and unset lists stay null. The list getters hand back the stored
 * list itself, so a caller that edits it edits this object.
 */
package com.cy.http.resp;

import java.util.List;

public class RespDetail {

    /**
     * int fields default to 0, so a 0 here cannot tell an absent value from a real zero.
     */
    private int ScoreGrade;
    private int count;
    /**
     * movie is a list even though getDetail asks about a single movie id, so callers must handle
     * it being null or empty.
     */
    private List<MovieBean> movie;
    /**
     * Each recommend entry is a named group carrying its own count and a list of movies.
     */
    private List<RecommendBean> recommend;
    /**
     * PartDownlist and PartBtlist hold entries of the same shape, a part number and an IsOk
     * integer. They are still declared as two separate classes, so an entry of one list cannot be
     * stored in the other.
     */
    private List<PartDownlistBean> PartDownlist;
    private List<PartBtlistBean> PartBtlist;

    public int getScoreGrade() {
        return ScoreGrade;
    }

    public void setScoreGrade(int ScoreGrade) {
        this.ScoreGrade = ScoreGrade;
    }

    /**
     * This count is a separate number from the list sizes; nothing here ties it to movie.size() or
     * recommend.size().
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list, not a copy; it is null unless it has been set.
     */
    public List<MovieBean> getMovie() {
        return movie;
    }

    public void setMovie(List<MovieBean> movie) {
        this.movie = movie;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public List<PartDownlistBean> getPartDownlist() {
        return PartDownlist;
    }

    public void setPartDownlist(List<PartDownlistBean> PartDownlist) {
        this.PartDownlist = PartDownlist;
    }

    public List<PartBtlistBean> getPartBtlist() {
        return PartBtlist;
    }

    public void setPartBtlist(List<PartBtlistBean> PartBtlist) {
        this.PartBtlist = PartBtlist;
    }

    /**
     * One movie's full record: ids, name, picture URL, cast and director, language, area and type
     * both as ids and as text, counters, score, date, part count and introduction.
     */
    public static class MovieBean {
        private int movieid;
        private String moviename;
        private String picurl;
        private String movieactor;
        private String moviedirector;
        private int languageID;
        private int areaID;
        private int typeID;
        /**
         * Both counters are long here, while InfoListBean keeps recommendNum as an int, so a value
         * copied from this class to that one must fit in int range.
         */
        private long recommendNum;
        private long movieHitNum;
        private float movieScore;
        /**
         * The date is kept as an unparsed String, so any ordering or formatting is left to the
         * caller.
         */
        private String movieDate;
        /**
         * PartsNum is an int, while MovieModel and MovieExtra hold part numbers as strings.
         */
        private int PartsNum;
        private String language;
        private String area;
        private String ctype;
        private String movieIntroduction;

        /**
         * The same int id that HttpHelper.getDetail and getPlayInf take as their movieid argument.
         */
        public int getMovieid() {
            return movieid;
        }

        public void setMovieid(int movieid) {
            this.movieid = movieid;
        }

        public String getMoviename() {
            return moviename;
        }

        public void setMoviename(String moviename) {
            this.moviename = moviename;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getMovieactor() {
            return movieactor;
        }

        public void setMovieactor(String movieactor) {
            this.movieactor = movieactor;
        }

        public String getMoviedirector() {
            return moviedirector;
        }

        public void setMoviedirector(String moviedirector) {
            this.moviedirector = moviedirector;
        }

        public int getLanguageID() {
            return languageID;
        }

        public void setLanguageID(int languageID) {
            this.languageID = languageID;
        }

        public int getAreaID() {
            return areaID;
        }

        public void setAreaID(int areaID) {
            this.areaID = areaID;
        }

        public int getTypeID() {
            return typeID;
        }

        public void setTypeID(int typeID) {
            this.typeID = typeID;
        }

        public long getRecommendNum() {
            return recommendNum;
        }

        public void setRecommendNum(long recommendNum) {
            this.recommendNum = recommendNum;
        }

        public long getMovieHitNum() {
            return movieHitNum;
        }

        public void setMovieHitNum(long movieHitNum) {
            this.movieHitNum = movieHitNum;
        }

        public float getMovieScore() {
            return movieScore;
        }

        public void setMovieScore(float movieScore) {
            this.movieScore = movieScore;
        }

        public String getMovieDate() {
            return movieDate;
        }

        public void setMovieDate(String movieDate) {
            this.movieDate = movieDate;
        }

        public int getPartsNum() {
            return PartsNum;
        }

        public void setPartsNum(int PartsNum) {
            this.PartsNum = PartsNum;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCtype() {
            return ctype;
        }

        public void setCtype(String ctype) {
            this.ctype = ctype;
        }

        public String getMovieIntroduction() {
            return movieIntroduction;
        }

        public void setMovieIntroduction(String movieIntroduction) {
            this.movieIntroduction = movieIntroduction;
        }
    }

    /**
     * A named group of recommended movies; count is stored on its own, and nothing here keeps it
     * equal to infoList.size().
     */
    public static class RecommendBean {
        private int count;
        private String name;
        private List<InfoListBean> infoList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the live list; adding to it changes this group without touching count.
         */
        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<InfoListBean> infoList) {
            this.infoList = infoList;
        }

        /**
         * A shorter movie record than MovieBean: it has no language, area or type names and no
         * introduction, and its recommendNum is an int.
         */
        public static class InfoListBean {
            private int movieid;
            private String moviename;
            private String picurl;
            private String movieactor;
            private String moviedirector;
            private int languageID;
            private int areaID;
            private int typeID;
            private int recommendNum;
            private long movieHitNum;
            private float movieScore;
            private String movieDate;
            private int PartsNum;

            public int getMovieid() {
                return movieid;
            }

            public void setMovieid(int movieid) {
                this.movieid = movieid;
            }

            public String getMoviename() {
                return moviename;
            }

            public void setMoviename(String moviename) {
                this.moviename = moviename;
            }

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public String getMovieactor() {
                return movieactor;
            }

            public void setMovieactor(String movieactor) {
                this.movieactor = movieactor;
            }

            public String getMoviedirector() {
                return moviedirector;
            }

            public void setMoviedirector(String moviedirector) {
                this.moviedirector = moviedirector;
            }

            public int getLanguageID() {
                return languageID;
            }

            public void setLanguageID(int languageID) {
                this.languageID = languageID;
            }

            public int getAreaID() {
                return areaID;
            }

            public void setAreaID(int areaID) {
                this.areaID = areaID;
            }

            public int getTypeID() {
                return typeID;
            }

            public void setTypeID(int typeID) {
                this.typeID = typeID;
            }

            public int getRecommendNum() {
                return recommendNum;
            }

            public void setRecommendNum(int recommendNum) {
                this.recommendNum = recommendNum;
            }

            public long getMovieHitNum() {
                return movieHitNum;
            }

            public void setMovieHitNum(long movieHitNum) {
                this.movieHitNum = movieHitNum;
            }

            public float getMovieScore() {
                return movieScore;
            }

            public void setMovieScore(float movieScore) {
                this.movieScore = movieScore;
            }

            public String getMovieDate() {
                return movieDate;
            }

            public void setMovieDate(String movieDate) {
                this.movieDate = movieDate;
            }

            public int getPartsNum() {
                return PartsNum;
            }

            public void setPartsNum(int PartsNum) {
                this.PartsNum = PartsNum;
            }
        }
    }

    /**
     * One part's entry: its part number and IsOk. IsOk is an int, not a boolean, so any check
     * against it compares numbers, and both fields read 0 when unset.
     */
    public static class PartDownlistBean {
        private int PartsNum;
        private int IsOk;

        public int getPartsNum() {
            return PartsNum;
        }

        public void setPartsNum(int PartsNum) {
            this.PartsNum = PartsNum;
        }

        public int getIsOk() {
            return IsOk;
        }

        public void setIsOk(int IsOk) {
            this.IsOk = IsOk;
        }
    }

    /**
     * Has the same two fields as PartDownlistBean, but is declared as its own class for the
     * PartBtlist list.
     */
    public static class PartBtlistBean {
        private int PartsNum;
        private int IsOk;

        public int getPartsNum() {
            return PartsNum;
        }

        public void setPartsNum(int PartsNum) {
            this.PartsNum = PartsNum;
        }

        public int getIsOk() {
            return IsOk;
        }

        public void setIsOk(int IsOk) {
            this.IsOk = IsOk;
        }
    }
}
