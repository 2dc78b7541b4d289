package com.brirorex.vulcan.app;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constant values used throughout the app
 */
public abstract class Constants {

    /**
     * The value of an upvote, downvote or revoked vote
     */
    public static final int UPVOTE = 1;
    /**
     * Signed values: an upvote is +1, a downvote -1, and a revoked vote 0.
     */
    public static final int DOWNVOTE = -1;
    public static final int REVOKE = 0;

    /**
     * Source retention means lint checks these values while compiling; the annotation is absent at
     * runtime, so any int can still be passed there.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DOWNVOTE, REVOKE, UPVOTE})
    public @interface VoteType { }

    /**
     * The error response sent when the user has sent too many requests
     */
    public static final String API_THROTTLED = "ApiThrottleLimit";

    /**
     * The error response sent when a request is restricted
     */
    public static final String API_RESTRICTED = "ApiRestricted";

    /**
     * The error response sent when an object cannot be found
     */
    public static final String API_NOT_FOUND = "NotFound";

    /**
     * The error response sent when the API key is invalid
     */
    public static final String API_KEY_INVALID = "ApiKey";

    /**
     * The possible API error responses
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({API_THROTTLED, API_RESTRICTED, API_NOT_FOUND, API_KEY_INVALID})
    public @interface ApiError { }

    /**
     * Special subverse strings, which pertain to particular types of aggregation
     */
    public static final String SUBVERSE_FRONT = "_front";
    /**
     * Each value starts with an underscore and is passed where a subverse name would go.
     */
    public static final String SUBVERSE_DEFAULT = "_default";
    public static final String SUBVERSE_ALL = "_all";

    /**
     * The special subverse strings, which aggregate one or more subverses together
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SUBVERSE_FRONT, SUBVERSE_DEFAULT, SUBVERSE_ALL})
    public @interface SpecialSubverse { }

    /**
     * Subscription types: either subverse or set
     */
    public static final int SUBSCRIPTION_SUBVERSE = 1;
    public static final int SUBSCRIPTION_SET = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SUBSCRIPTION_SUBVERSE, SUBSCRIPTION_SET})
    public @interface SubscriptionType { }

    /**
     * Various types of sorting options
     */
    public static final int SORT_ALGORITHM_NEW = 0;
    public static final int SORT_ALGORITHM_TOP = 1;
    public static final int SORT_ALGORITHM_HOT = 2;
    public static final int SORT_ALGORITHM_ACTIVE = 3;
    public static final int SORT_ALGORITHM_VIEWED = 4;
    public static final int SORT_ALGORITHM_DISCUSSED = 5;
    public static final int SORT_ALGORITHM_BOTTOM = 6;

    /**
     * Values run from 0 to 6 with no gaps. A new algorithm needs a value not already used.
     */
    @IntDef({SORT_ALGORITHM_NEW, SORT_ALGORITHM_TOP, SORT_ALGORITHM_HOT, SORT_ALGORITHM_ACTIVE,
            SORT_ALGORITHM_VIEWED, SORT_ALGORITHM_DISCUSSED, SORT_ALGORITHM_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SortAlgorithm { }

    /**
     * Various types of sort direction
     */
    public static final int SORT_DIRECTION_DEFAULT = 0;
    public static final int SORT_DIRECTION_REVERSE = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SORT_DIRECTION_DEFAULT, SORT_DIRECTION_REVERSE})
    public @interface SortDirection { }

    /**
     * The span of time to sort by
     */
    public static final int SORT_SPAN_ALL = 0;
    public static final int SORT_SPAN_HOUR = 1;
    public static final int SORT_SPAN_DAY = 2;
    public static final int SORT_SPAN_WEEK = 3;
    public static final int SORT_SPAN_MONTH = 4;
    public static final int SORT_SPAN_QUARTER = 5;
    public static final int SORT_SPAN_YEAR = 6;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SORT_SPAN_ALL, SORT_SPAN_HOUR, SORT_SPAN_DAY, SORT_SPAN_WEEK, SORT_SPAN_MONTH, SORT_SPAN_QUARTER,
            SORT_SPAN_YEAR})
    public @interface SortSpan { }

    /**
     * Denotes the result of processing
     */
    public static final int PROCESS_NOT_PROCESSED = 0;
    /**
     * NOT_PROCESSED is 0, so an int that was never assigned a result reads as not processed.
     */
    public static final int PROCESS_SUCCESS = 1;
    public static final int PROCESS_IGNORED = 2;
    public static final int PROCESS_DENIED = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PROCESS_NOT_PROCESSED, PROCESS_SUCCESS, PROCESS_IGNORED, PROCESS_DENIED})
    public @interface ProcessResult { }

    /**
     * Denotes the type of a submission: either self post or URL post
     */
    public static final int SELF_POST = 1;
    public static final int LINK_POST = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LINK_POST, SELF_POST})
    public @interface PostType { }

    /**
     * The state of a message filter
     */
    public static final int MESSAGE_STATE_ALL = 0x03;
    /**
     * Each single state is one bit, and ALL is UNREAD | READ: 0x01 | 0x02 = 0x03.
     */
    public static final int MESSAGE_STATE_UNREAD = 0x01;
    public static final int MESSAGE_STATE_READ = 0x02;

    /**
     * Without flag = true, lint accepts only these three values, not other bitwise combinations.
     */
    @IntDef({MESSAGE_STATE_UNREAD, MESSAGE_STATE_READ, MESSAGE_STATE_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageState { }

    /**
     * The type of message filter
     */
    public static final int MESSAGE_TYPE_ALL = 0x1F;
    /**
     * ALL is the OR of the five single-bit types below: 0x01 | 0x02 | 0x04 | 0x08 | 0x10 = 0x1F. A
     * new type needs the next bit, 0x20, and ALL must then become 0x3F to cover it.
     */
    public static final int MESSAGE_TYPE_INBOX = 0x01;
    public static final int MESSAGE_TYPE_SENT = 0x02;
    public static final int MESSAGE_TYPE_COMMENT = 0x04;
    public static final int MESSAGE_TYPE_SUBMISSION = 0x08;
    public static final int MESSAGE_TYPE_MENTION = 0x10;

    /**
     * Without flag = true, lint accepts these six values but no other combinations of the type
     * bits.
     */
    @IntDef({MESSAGE_TYPE_INBOX, MESSAGE_TYPE_SENT, MESSAGE_TYPE_COMMENT, MESSAGE_TYPE_SUBMISSION, MESSAGE_TYPE_MENTION,
            MESSAGE_TYPE_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType { }

}
