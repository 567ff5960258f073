/*
 * Serializable question-and-answer record with a category id, question text and answer text.
 */
package eltanex.cn.s4.myapplication.entity;

import java.io.Serializable;

public class QaEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A primitive int, so an unset id reads 0, not null. A category whose id is 0 cannot be told
     * apart from no category.
     */
    private int categoryId;
    private String question;
    private String answer;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
