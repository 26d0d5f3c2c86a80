/*
 * The quiz and its nested Question are both Serializable, so the whole quiz, question list
 * included, can be passed as one object; a non-serializable Question would make that fail. Each
 * question keeps its options as a list, and answer is an int index into that list.
 */
package com.tornevo.core.model;

import java.io.Serializable;
import java.util.List;

/** The quiz of a recorded lecture, as the backend answers it: its questions with their options. */
public class QuizTitleModel implements Serializable {

    private String id;
    private String title;
    private List<Question> questions;

    public String getTitle() {
        return title;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public static class Question implements Serializable {
        private String question;
        /**
         * The answer indexes this list, so the options must keep the order they were received in.
         */
        private List<String> options;
        // Index of the right option
        private int answer;

        public String getQuestion() {
            return question;
        }

        public List<String> getOptions() {
            return options;
        }

        public int getAnswer() {
            return answer;
        }
    }

    @Override
    public String toString() {
        // Prints only the id and title, leaving the questions out.
        return "QuizTitleModel{id='" + id + "', title='" + title + "'}";
    }
}
