/*
 * Holds a clip as public fields: an id, a url, an image, a name, a solUrl and a list of Scoring
 * entries, each with from, to and score ints.
 */
package com.braterel.car.model;

import java.util.List;

public class VideoClip {

    public int id;
    public String url;
    public String image;
    public String name;
    public String solUrl;
    public List<Scoring> scoring;

    /**
     * Scoring is a non-static inner class, so code that creates one needs an enclosing VideoClip,
     * as in clip.new Scoring().
     */
    public class Scoring {
        public int from;
        public int to;
        public int score;
    }

}
