package com.sybenex.community.data;

/** A character of AION, which also has a race. */
public class AionCharacter extends Character {
    private String raceId;
    private String raceName;

    public String getRaceId() {
        return raceId;
    }

    public String getRaceName() {
        return raceName;
    }
}
