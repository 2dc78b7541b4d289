package com.brirorex.vulcan.app;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

import com.brirorex.vulcan.common.Logger;
import com.brirorex.vulcan.model.model.SubmissionModel;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Seconds;
import org.joda.time.Weeks;
import org.joda.time.Years;

/**
 * Static helpers that turn a SubmissionModel into the text, colours and links shown on the detail
 * screen.
 */
public class SubmissionUtils {

    /**
     * Determines what String to use as the content location. For self text posts, it is the self subverse. Otherwise,
     * it is the hostname of the content URL
     * @param submission the submission to process
     * @return the String to use as the content location
     */
    public static String determineContentLocationText(SubmissionModel submission) {
        // Stays null when the URL has no host or cannot be parsed; the "Unknown Host" fallback
        // below then applies.
        String contentLocation = null;

        if (submission.isSelfPost()) {
            contentLocation = String.format("self.%s", submission.getSubverse());
        } else {
            try {
                URI uri = new URI(submission.getUrl());
                String hostName = uri.getHost();
                if (hostName != null) {
                    // Only a leading "www." prefix is removed.
                    contentLocation = hostName.replaceFirst("^www\\.", "");
                }
            } catch (URISyntaxException e) {
                Log.d(Logger.TAG, "Failed to parse url " + submission.getContent(), e);
            }

            if (contentLocation == null) {
                contentLocation = "Unknown Host";
            }
        }
        return contentLocation;
    }

    /**
     * Calculates the submission approval percentage as a String
     * @param submission the submission to process
     * @return the approval rating, as a String
     */
    public static String getPercentApprovalText(SubmissionModel submission) {
        // With no votes the approval is 0, shown as "0%".
        int totalVotes = submission.getUpvotes() + submission.getDownvotes();
        double approvalPercentage = totalVotes == 0 ? 0 : ((double) submission.getUpvotes() / totalVotes) * 100;

        String formatString;
        // Whole percentages print without decimals: 3 of 4 upvotes gives 75.0, shown as "75%". 2
        // of 3 gives 66.666..., shown as "66.67%". Anything within 0.01 above a whole number, such
        // as 50.005, also prints as "50%".
        if (Math.abs(approvalPercentage % 1) > 0.01) {
            formatString = "%.2f%%";
        } else {
            formatString = "%.0f%%";
        }

        String approval = String.format(formatString, approvalPercentage);
        return VulcanApplication.getContext().getString(R.string.wildcard_approval, approval);
    }

    /**
     * Returns the colour resource colorRes with its alpha scaled by the upvote share. 3 of 4
     * upvotes gives alpha 255 * 0.75 = 191.25, truncated to 191.
     * With no votes the NaN ratio converts to alpha 0.
     */
    public static int getApprovalTextColor(SubmissionModel submission, int colorRes) {
        int totalVotes = submission.getUpvotes() + submission.getDownvotes();
        double approvalPercentage = ((double) submission.getUpvotes() / totalVotes) * 100;

        double ratio = approvalPercentage / 100;
        int alpha = Double.valueOf(255 * ratio).intValue();

        final Resources res = VulcanApplication.getContext().getResources();
        @SuppressWarnings("deprecation") int baseColor = res.getColor(colorRes);

        int red = Color.red(baseColor);
        int blue = Color.blue(baseColor);
        int green = Color.green(baseColor);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Builds the comments page address from the site base, the subverse and the id. Subverse
     * "news" with id 42 gives the path /v/news/comments/42. If the address cannot be built, the
     * content URL is returned instead.
     */
    public static String getSubmissionUrl(SubmissionModel submission) {
        String url = null;

        try {
            URL baseUrl = new URL("https://voat.co");
            String urlAddition = String.format("/v/%s/comments/%d", submission.getSubverse(), submission.getId());
            url = new URL(baseUrl, urlAddition).toString();
        } catch (MalformedURLException e) {
            url = submission.getUrl();
        }

        return url;
    }

    /**
     * Tells how long ago the submission was made, or last edited when it has an edit date, and by
     * whom, as SubmissionModel.getActivityInfo does.
     */
    public static String getSubmissionActivityInfo(SubmissionModel submission) {
        DateTime currentTime = DateTime.now();
        DateTime submissionDateTime = new DateTime(submission.getSubmissionDate());
        DateTime editDateTime = new DateTime(submission.getEditDate());
        String userName = submission.getUserName();
        if (submission.getEditDate() != null) {
            return String.format("Edited %s by %s", getTimeDifferenceAsString(currentTime, editDateTime), userName);
        }
        return String.format("Submitted %s by %s", getTimeDifferenceAsString(currentTime, submissionDateTime), userName);
    }

    /**
     * Uses the first unit, from seconds up to years, whose whole count is at least 1 and below
     * that unit's limit. 90 minutes gives "1 hours ago", and 10 days gives "1 weeks ago". A zero
     * or negative gap keeps "0 seconds ago".
     */
    private static String getTimeDifferenceAsString(DateTime currentTime, DateTime submissionDateTime) {
        String time = "0 seconds ago";

        int seconds = Seconds.secondsBetween(submissionDateTime, currentTime).getSeconds();
        if (seconds > 0 && seconds < 60) {
            time = String.format("%d seconds ago", seconds);
        } else {
            int minutes = Minutes.minutesBetween(submissionDateTime, currentTime).getMinutes();
            if (minutes > 0 && minutes < 60) {
                time = String.format("%d minutes ago", minutes);
            } else {
                int hours = Hours.hoursBetween(submissionDateTime, currentTime).getHours();
                if (hours > 0 && hours < 24) {
                    time = String.format("%d hours ago", hours);
                } else {
                    int days = Days.daysBetween(submissionDateTime, currentTime).getDays();
                    if (days > 0 && days < 8) {
                        time = String.format("%d days ago", days);
                    } else {
                        int weeks = Weeks.weeksBetween(submissionDateTime, currentTime).getWeeks();
                        if (weeks > 0 && weeks < 5) {
                            time = String.format("%d weeks ago", weeks);
                        } else {
                            int months = Months.monthsBetween(submissionDateTime, currentTime).getMonths();
                            if (months > 0 && months < 12) {
                                time = String.format("%d months ago", months);
                            } else {
                                int years = Years.yearsBetween(submissionDateTime, currentTime).getYears();
                                if (years > 0) {
                                    time = String.format("%d years ago", years);
                                }
                            }
                        }
                    }
                }
            }
        }
        return time;
    }

}
