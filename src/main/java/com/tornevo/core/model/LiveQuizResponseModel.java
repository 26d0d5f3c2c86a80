/*
 * A read-only quiz node. status and total_question are boxed Long, so they are null when the node
 * lacks them and must be null-checked before unboxing. The current question is nested as its own
 * record.
 */
package com.tornevo.core.model;

/** A live class's quiz node: the quiz, its state (2 = ended), its length and the question shown now. */
public class LiveQuizResponseModel {

    private String quiz_id;
    private Long status;
    private Long total_question;
    private LiveQuizQuestionModel livequestion;

    public String getQuiz_id() {
        return quiz_id;
    }

    public Long getStatus() {
        return status;
    }

    public Long getTotal_question() {
        return total_question;
    }

    public LiveQuizQuestionModel getLivequestion() {
        return livequestion;
    }

    @Override
    public String toString() {
        // Leaves out livequestion, whose own toString prints its details.
        return "LiveQuizResponseModel{quiz_id='" + quiz_id + "', status=" + status + ", total_question=" + total_question + "}";
    }
}
