package com.video.h264;

/** The device protocol's parse results. */
public class EyeProtocolParser {
    /** Suc: a whole packet was taken; None: more bytes are needed; Err: the parse stops. */
    public enum ParserState {
        /**
         * None is not Err: the input so far is incomplete rather than rejected, so the parse can
         * go on.
         */
        ParserStateSuc, ParserStateNone, ParserStateErr
    }
}
