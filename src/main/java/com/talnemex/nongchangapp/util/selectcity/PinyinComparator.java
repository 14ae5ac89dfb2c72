/*
 * Meant for sorting TCity lists by their sort letters, as in Collections.sort. A city whose
 * getSortLetters() returns null makes compare throw a NullPointerException.
 */
package com.talnemex.nongchangapp.util.selectcity;

import com.talnemex.nongchangapp.model.TCity;

import java.util.Comparator;

/**
 * Orders cities by their sort letter: "@" first, "#" last, the others alphabetically.
 */
public class PinyinComparator implements Comparator<TCity> {

    @Override
    public int compare(TCity o1, TCity o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
