/*
 * Turns one SubmissionResponse into a Serializable value for list rows, copying its fields once in
 * the constructor. Two values are derived there: the title, taken from the title for self posts
 * and from the link description otherwise, and a display domain name. getActivityInfo builds its
 * "Submitted/Edited ... by user" text fresh on each call, measured against the current clock
 * through a cascade of Joda-Time units.
 */
package com.brirorex.vulcan.model.model;

import android.util.Log;

import com.brirorex.vulcan.app.Constants;
import com.brirorex.vulcan.common.Logger;
import com.brirorex.vulcan.model.response.SubmissionResponse;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Seconds;
import org.joda.time.Weeks;
import org.joda.time.Years;

/**
 * Model which represents the submission when in a list view
 */
public class SubmissionModel implements Serializable {

    private final String thumbnail;
    private final String title;
    private final String subverse;
    private final String content;
    private final int commentCount;
    private final int upvotes;
    private final int downvotes;
    private final boolean selfPost;
    private final Date submissionDate;
    private final Date editDate;
    private final int id;
    private final String userName;
    private final String url;

    /**
     * Not final because determineDomainName sets it after the other assignments; it is never null
     * once the constructor returns.
     */
    private String domainName; // name without the www. prefix

    public SubmissionModel(SubmissionResponse response) {
        this.thumbnail = response.getThumbnail();
        this.subverse = response.getSubverse();
        this.commentCount = response.getCommentCount();
        this.upvotes = response.getUpVotes();
        this.downvotes = response.getDownVotes();
        this.content = response.getContent();
        this.id = response.getId();
        this.submissionDate = response.getDate();
        this.editDate = response.getLastEditDate();
        this.url = response.getContent();
        this.userName = response.getUserName();

        // Any type other than SELF_POST is treated as a link.
        this.selfPost = response.getType() == Constants.SELF_POST;
        this.title = selfPost ? response.getTitle() : response.getLinkDescription();

        // Must come after the selfPost, subverse and content assignments, which it reads.
        determineDomainName();
    }

    private void determineDomainName() {
        if (selfPost) {
            // A self post in subverse news reads "self.news".
            this.domainName = String.format("self.%s", subverse);
        } else {
            try {
                URI uri = new URI(content);
                String host = uri.getHost();
                if (host != null) {
                    domainName = host.replaceFirst("^www\\.", "");
                }
            } catch(URISyntaxException urie) {
                Log.d(Logger.TAG, "Failed to parse url " + content, urie);
            }

            // Reached when the URI parsed without a host, as with a relative path, or failed to
            // parse.
            if (domainName == null) {
                domainName = "Unknown Host";
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSubverse() {
        return subverse;
    }

    public String getContent() {
        return content;
    }

    public String getDomainName() {
        return domainName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getUpvotes() {
        return upvotes;
    }

    public int getDownvotes() {
        return downvotes;
    }

    public boolean isSelfPost() {
        return selfPost;
    }

    public Date getSubmissionDate() {
        return submissionDate;
    }

    public Date getEditDate() {
        return editDate;
    }

    public int getId() {
        return id;
    }

    public String getActivityInfo() {
        DateTime now = DateTime.now();
        DateTime submitted = new DateTime(submissionDate);
        // An edit date takes precedence, so an edited post shows only how long ago it was edited.
        if (editDate != null) {
            DateTime edited = new DateTime(editDate);
            return String.format("Edited %s by %s", getTimeDifferenceAsString(now, edited), userName);
        } else {
            return String.format("Submitted %s by %s", getTimeDifferenceAsString(now, submitted), userName);
        }
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the first unit, from seconds up to years, whose count lies in that unit's range; a
     * count that reaches the bound hands off to the next unit, so 90 seconds fails the seconds
     * test and yields "1 minutes ago".
     */
    private String getTimeDifferenceAsString(DateTime now, DateTime submitted) {
        int secondsBetween = Seconds.secondsBetween(submitted, now).getSeconds();
        if (secondsBetween > 0 && secondsBetween < 60) {
            return String.format("%d seconds ago", secondsBetween);
        } else {
            int minutesBetween = Minutes.minutesBetween(submitted, now).getMinutes();
            if (minutesBetween > 0 && minutesBetween < 60) {
                return String.format("%d minutes ago", minutesBetween);
            } else {
                int hoursBetween = Hours.hoursBetween(submitted, now).getHours();
                if (hoursBetween > 0 && hoursBetween < 24) {
                    return String.format("%d hours ago", hoursBetween);
                } else {
                    int daysBetween = Days.daysBetween(submitted, now).getDays();
                    // Days run up to 7, so 8 days falls through to weeks as "1 weeks ago", and 30
                    // days gives "4 weeks ago".
                    if (daysBetween > 0 && daysBetween < 8) {
                        return String.format("%d days ago", daysBetween);
                    } else {
                        int weeksBetween = Weeks.weeksBetween(submitted, now).getWeeks();
                        if (weeksBetween > 0 && weeksBetween < 5) {
                            return String.format("%d weeks ago", weeksBetween);
                        } else {
                            // Weeks stop at 4, so 35 days, at least one calendar month, reads "1
                            // months ago"; 12 months or more go on to years.
                            int monthsBetween = Months.monthsBetween(submitted, now).getMonths();
                            if (monthsBetween > 0 && monthsBetween < 12) {
                                return String.format("%d months ago", monthsBetween);
                            } else {
                                int yearsBetween = Years.yearsBetween(submitted, now).getYears();
                                if (yearsBetween > 0) {
                                    return String.format("%d years ago", yearsBetween);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached for a zero difference and for a time later than now, where every count is zero
        // or negative.
        return "0 seconds ago";
    }

    public String getUrl() {
        return url;
    }
}
