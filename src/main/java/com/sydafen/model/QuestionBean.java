/*
 * Holds one question from the bank together with the state of its answer in a test, practice or
 * solution view. The content fields hold the question text, image and equation, up to seven
 * options and the explanation. answerSelected, the review and selection flags and the
 * match-the-column maps record what the student did, and the screens read them back. Error-test
 * questions also carry the saved row they came from and their retest count.
 */
package com.sydafen.model;

import java.util.HashMap;
import java.util.List;

/**
 * A question of the bank with the state of its answer in a test or practice.
 */
public class QuestionBean {

	private long id;
	private long parentQid;
	/**
	 * According to QuestionMetadata, this code's nine digits give the question, description and
	 * option types held in metadata.
	 */
	private String questionCode;
	private String questionText;
	private String questionImage;
	private String questionEqn;
	/**
	 * There are seven fixed slots. getOption and setOption take a 0-based index from 0 to 6, and
	 * any other index throws ArrayIndexOutOfBoundsException. Unset slots stay null.
	 */
	private final String[] options = new String[7];
	private int correctOption;
	private float marks;
	private int difficultyLevel;
	private String explanationText;
	private String explanationImage;
	private String explanationEqn;
	private String status;
	private int chapter_id;
	private QuestionMetadata metadata;
	/**
	 * Marks a match-the-column question; its answer state lives in the hm_mtc maps and
	 * mtc_answered.
	 */
	private boolean MTCQues;

	/** Null unless the question belongs to a comprehension. */
	private List<QuestionBean> comprehensionQuestions;

	/** The chosen row, 0-based; -1 means no answer. */
	private int answerSelected = -1;
	/**
	 * This flag is separate from answerSelected, so a question can be marked for review with or
	 * without an answer.
	 */
	private boolean markedForReview;
	private boolean isSelected;

	/** Match-the-column state, keyed by 0-based row: spinner index, letter chosen, result. */
	private HashMap<Integer, Integer> hm_mtc = new HashMap<Integer, Integer>();
	private HashMap<Integer, String> hm_mtc_answered = new HashMap<Integer, String>();
	private HashMap<Integer, String> hm_mtc_option = new HashMap<Integer, String>();
	/**
	 * This map has a getter but no setter, so the same instance lasts for the object's life and
	 * callers fill it in place.
	 */
	private HashMap<Integer, Boolean> hm_mtc_solution = new HashMap<Integer, Boolean>();
	/**
	 * This single string form is what YourPerformance copies from a TestSaved row when a past test
	 * is reopened.
	 */
	private String mtc_answered;

	/** The test_saved row an error-test question came from, and its retest count. */
	private long rowTestSavedId;
	/**
	 * ScoreCard counts a retested question as right when this value is 3.
	 */
	private int retest_count;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }

	public long getParentQid() { return parentQid; }
	public void setParentQid(long parentQid) { this.parentQid = parentQid; }

	public String getQuestionCode() { return questionCode; }
	public void setQuestionCode(String questionCode) { this.questionCode = questionCode; }

	public String getQuestionText() { return questionText; }
	public void setQuestionText(String questionText) { this.questionText = questionText; }

	public String getQuestionImage() { return questionImage; }
	public void setQuestionImage(String questionImage) { this.questionImage = questionImage; }

	public String getQuestionEqn() { return questionEqn; }
	public void setQuestionEqn(String questionEqn) { this.questionEqn = questionEqn; }

	public String getOption(int index) { return options[index]; }
	public void setOption(int index, String option) { options[index] = option; }

	public int getCorrectOption() { return correctOption; }
	public void setCorrectOption(int correctOption) { this.correctOption = correctOption; }

	public float getMarks() { return marks; }
	public void setMarks(float marks) { this.marks = marks; }

	public void setDifficultyLevel(int difficultyLevel) { this.difficultyLevel = difficultyLevel; }

	public String getExplanationText() { return explanationText; }
	public void setExplanationText(String explanationText) { this.explanationText = explanationText; }

	public String getExplanationImage() { return explanationImage; }
	public void setExplanationImage(String explanationImage) { this.explanationImage = explanationImage; }

	public String getExplanationEqn() { return explanationEqn; }
	public void setExplanationEqn(String explanationEqn) { this.explanationEqn = explanationEqn; }

	public void setStatus(String status) { this.status = status; }

	public void setChapter_id(int chapter_id) { this.chapter_id = chapter_id; }

	public QuestionMetadata getMetadata() { return metadata; }
	public void setMetadata(QuestionMetadata metadata) { this.metadata = metadata; }

	public boolean isMTCQues() { return MTCQues; }
	public void setMTCQues(boolean MTCQues) { this.MTCQues = MTCQues; }

	public List<QuestionBean> getComprehensionQuestions() { return comprehensionQuestions; }
	public void setComprehensionQuestions(List<QuestionBean> comprehensionQuestions) { this.comprehensionQuestions = comprehensionQuestions; }

	public int getAnswerSelected() { return answerSelected; }
	/**
	 * YourPerformance stores the saved 1-based answer minus one here, so 0 is the first row.
	 */
	public void setAnswerSelected(int answerSelected) { this.answerSelected = answerSelected; }

	public boolean getMarkedForReview() { return markedForReview; }
	public void setMarkedForReview(boolean markedForReview) { this.markedForReview = markedForReview; }

	public boolean isSelected() { return isSelected; }
	public void setIsSelected(boolean isSelected) { this.isSelected = isSelected; }

	/**
	 * The map getters return the live maps, so writes through them change this question's state.
	 * The setters replace a whole map.
	 */
	public HashMap<Integer, Integer> getHm_mtc() { return hm_mtc; }
	public void setHm_mtc(HashMap<Integer, Integer> hm_mtc) { this.hm_mtc = hm_mtc; }

	public HashMap<Integer, String> getHm_mtc_answered() { return hm_mtc_answered; }
	public void setHm_mtc_answered(HashMap<Integer, String> hm_mtc_answered) { this.hm_mtc_answered = hm_mtc_answered; }

	public HashMap<Integer, String> getHm_mtc_option() { return hm_mtc_option; }
	public void setHm_mtc_option(HashMap<Integer, String> hm_mtc_option) { this.hm_mtc_option = hm_mtc_option; }

	public HashMap<Integer, Boolean> getHm_mtc_solution() { return hm_mtc_solution; }

	public String getmtc_answered() { return mtc_answered; }
	public void setmtc_answered(String mtc_answered) { this.mtc_answered = mtc_answered; }

	public long getRowTestSavedId() { return rowTestSavedId; }
	public void setRowTestSavedId(long rowTestSavedId) { this.rowTestSavedId = rowTestSavedId; }

	public int getRetest_count() { return retest_count; }
	public void setRetest_count(int retest_count) { this.retest_count = retest_count; }
}
