/*
 * Holds one purchased chapter. Only id and chapterid have getters; courseid, subjectid and status
 * are stored but cannot be read back through this class.
 */
package com.sydafen.model;

/**
 * A row of purchasedchapter: a chapter bought for a course and subject.
 */
public class RegChapterBean {

	private int id;
	private int courseid;
	private int subjectid;
	private int chapterid;
	private String status;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }

	public void setCourseid(int courseid) { this.courseid = courseid; }

	public void setSubjectid(int subjectid) { this.subjectid = subjectid; }

	public int getChapterid() { return chapterid; }
	public void setChapterid(int chapterid) { this.chapterid = chapterid; }

	public void setStatus(String status) { this.status = status; }
}
