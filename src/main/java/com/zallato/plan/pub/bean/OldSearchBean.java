/*
 * Keeps search history newest first: addNewSearch trims the term, drops an equal earlier entry and
 * puts the term at the front, so no term appears twice.
 */
package com.zallato.plan.pub.bean;

import java.util.LinkedList;

public class OldSearchBean {

    private LinkedList<String> oldSearch = new LinkedList<>();

    public LinkedList<String> getOldSearch() {
        return oldSearch;
    }

    public void addNewSearch(String newSearch) {
        if (oldSearch.contains(newSearch.trim())) {
            oldSearch.remove(newSearch.trim());
        }
        oldSearch.addFirst(newSearch.trim());
    }

    public void setOldSearch(LinkedList<String> oldSearch) {
        this.oldSearch = oldSearch;
    }
}
