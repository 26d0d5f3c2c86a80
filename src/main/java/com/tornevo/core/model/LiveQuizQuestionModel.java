/*
 * A read-only record of one live quiz question, filled by a deserializer from the quiz node. No
 * renaming annotation is present, so the snake-case field names must match the stored keys
 * exactly; renaming a field stops that key from loading. The options come as five parallel slots
 * of text plus image, and the answer is text rather than a number.
 */
package com.tornevo.core.model;

/** The question a live quiz shows now, with up to five options; the answer is the right option's number, 1 to 5. */
public class LiveQuizQuestionModel {

    private String id;
    private String question;
    private String question_image;
    /**
     * option_N pairs with option_image_N, so always read an option's text and its image with the
     * same number. For example, option_3 goes with option_image_3.
     */
    private String option_1;
    private String option_2;
    private String option_3;
    private String option_4;
    private String option_5;
    private String option_image_1;
    private String option_image_2;
    private String option_image_3;
    private String option_image_4;
    private String option_image_5;
    /**
     * This is kept as text, so either compare it with the chosen option's number written as a
     * string, or parse it first. For example, "3" matches option_3.
     */
    private String answer;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestion_image() {
        return question_image;
    }

    public String getOption_1() {
        return option_1;
    }

    public String getOption_2() {
        return option_2;
    }

    public String getOption_3() {
        return option_3;
    }

    public String getOption_4() {
        return option_4;
    }

    public String getOption_5() {
        return option_5;
    }

    public String getOption_image_1() {
        return option_image_1;
    }

    public String getOption_image_2() {
        return option_image_2;
    }

    public String getOption_image_3() {
        return option_image_3;
    }

    public String getOption_image_4() {
        return option_image_4;
    }

    public String getOption_image_5() {
        return option_image_5;
    }

    public String getAnswer() {
        return answer;
    }

    @Override
    public String toString() {
        // Prints only the id, question and answer, so options and images never appear in this
        // output.
        return "LiveQuizQuestionModel{id='" + id + "', question='" + question + "', answer='" + answer + "'}";
    }
}
