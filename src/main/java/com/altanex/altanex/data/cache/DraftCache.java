/*
 * Keeps one draft per question id in a static map that lives as long as the process; put replaces
 * any earlier draft with the same questionId, and get returns null when none is stored.
 */
package com.altanex.altanex.data.cache;

import com.altanex.altanex.data.entity.Draft;

import java.util.HashMap;

/**
 * Reply drafts kept per question id while the app runs.
 */
public class DraftCache {
    private static final HashMap<String, Draft> drafts = new HashMap<String, Draft>();

    public static Draft get(String questionId) {
        return drafts.get(questionId);
    }

    public static void put(Draft draft) {
        drafts.put(draft.questionId, draft);
    }

    public static void remove(String questionId) {
        drafts.remove(questionId);
    }
}
