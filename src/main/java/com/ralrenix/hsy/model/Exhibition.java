/*
 * Plain data record for one exhibition; its times, images and status are kept as given, with dates
 * as unparsed strings.
 */
package com.ralrenix.hsy.model;

public class Exhibition {

    public String exhibitionId;

    public String exhibitionName;

    public String intro;

    public String startTime;

    public String endTime;

    public String adress;

    public String banner;

    public String createTime;

    public String detailIntro;

    public String planeFigure;

    public String updateTime;

    public String exhibitionNum;

    public int status;

}
