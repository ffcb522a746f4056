package com.here.business.utils;

/** MediaUtils (the one voice player) under the name the chat screens use. */
public class AudioPlayer extends MediaUtils {
}
