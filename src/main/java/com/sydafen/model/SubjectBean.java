package com.sydafen.model;

public class SubjectBean {

	private int id;
	private String name;
	private int courseid;
	private String status;
	private int mocktest;
	private int updated_by;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public int getCourseid() { return courseid; }
	public void setCourseid(int courseid) { this.courseid = courseid; }

	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }

	public int getMocktest() { return mocktest; }
	public void setMocktest(int mocktest) { this.mocktest = mocktest; }

	public int getUpdated_by() { return updated_by; }
	public void setUpdated_by(int updated_by) { this.updated_by = updated_by; }
}
