/*
 * Holds an unsent reply; the constructor copies the given paths into the draft's own list, so
 * later changes to the caller's list don't reach it, and a null list leaves it empty.
 */
package com.altanex.altanex.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * An unsent reply to a question: its text and the local image paths picked for it.
 */
public class Draft {
    public String questionId;
    public String content;
    public ArrayList<String> imagePaths = new ArrayList<String>();

    public Draft(String questionId, String content, List<String> imagePaths) {
        this.questionId = questionId;
        this.content = content;
        if (imagePaths != null) {
            this.imagePaths.addAll(imagePaths);
        }
    }

    public static ArrayList<String> getImagePaths(Draft draft) {
        return draft.imagePaths;
    }
}
