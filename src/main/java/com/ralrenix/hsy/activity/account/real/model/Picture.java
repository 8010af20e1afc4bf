/*
 * Plain mutable bean for one certificate picture; every field is a boxed number or a string that
 * stays null until set, and no setter checks or converts its input.
 */
package com.ralrenix.hsy.activity.account.real.model;

/**
 * 企业认证的一张凭证图片：类型、标题、名称、网址或占位图，营业执照另有有效期
 */
public class Picture {

    private Integer id;
    private Integer type;
    private String title;
    private String name;
    private String url;
    /**
     * path is an Integer, unlike the string url, and is kept exactly as given.
     */
    private Integer path;
    /**
     * startDate and endDate are plain strings, so no date format and no order between them is
     * enforced here.
     */
    private String startDate;
    private String endDate;
    /**
     * isForever is an Integer rather than a boolean, and this class does not tie its value to the
     * two dates.
     */
    private Integer isForever;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getPath() {
        return path;
    }

    public void setPath(Integer path) {
        this.path = path;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getIsForever() {
        return isForever;
    }

    public void setIsForever(Integer isForever) {
        this.isForever = isForever;
    }
}
