/*
 * Checks the text rules of SubmissionModel and SubmissionUtils without any activity: which field
 * is the title, how the domain is taken from a link, the approval percentage and the
 * "Submitted/Edited N units ago" line.
 */
package com.brirorex.vulcan.app;

import com.brirorex.vulcan.model.model.SubmissionModel;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class SubmissionRulesTest extends AppTestBase {

    private static final long MINUTE = 60 * 1000L, DAY = 24 * 60 * MINUTE;

    private static void assertLocation(String expected, String content) {
        // Builds a type 2 link whose content is the address to parse, and requires the model and
        // SubmissionUtils to give the same location text.
        SubmissionModel model = model(item(1, 2, "news", content));
        assertEquals(expected, model.getDomainName());
        assertEquals(expected, SubmissionUtils.determineContentLocationText(model));
    }

    @Test
    public void titleAndDomainFollowThePostType() {
        SubmissionModel self = model(item(1, 1, "news", "text"));
        assertEquals("Title 1", self.getTitle());
        assertEquals("self.news", self.getDomainName());
        assertEquals("Link 1", model(item(1, 2, "news", "https://example.org/")).getTitle());

        assertLocation("example.org", "https://www.example.org/a");
        assertLocation("mywwwsite.com", "https://mywwwsite.com/a");
        // Addresses with no host, whether relative or unparsable, read as Unknown Host.
        assertLocation("Unknown Host", "/relative/path");
        assertLocation("Unknown Host", "not a url");
    }

    @Test
    public void approvalTextDropsDecimalsOnlyForWholePercentages() {
        Map<String, Object> item = item(1, 1, "news", "text");
        assertEquals("75%", SubmissionUtils.getPercentApprovalText(model(item)));
        item.put("upVotes", 2);
        // 2 up and 1 down give 2 / 3, shown as 66.67% with two decimals, while a whole 75% shows
        // none.
        assertEquals("66.67%", SubmissionUtils.getPercentApprovalText(model(item)));
    }

    private static String activity(long submittedAgo, Long editedAgo) {
        Map<String, Object> item = item(1, 1, "news", "text");
        item.put("date", ago(submittedAgo));
        if (editedAgo != null) {
            item.put("lastEditDate", ago(editedAgo));
        }
        return SubmissionUtils.getSubmissionActivityInfo(model(item));
    }

    @Test
    public void activityTextUsesTheFirstFittingUnitAndTheEditTime() {
        // 5 minutes and 10 seconds still reads as 5 minutes, because the count is truncated.
        assertEquals("Submitted 5 minutes ago by user1", activity(5 * MINUTE + 10000, null));
        assertEquals("Submitted 3 days ago by user1", activity(3 * DAY + MINUTE, null));
        // 10 days pass the week unit: 10 / 7 truncates to 1, and the unit word stays plural.
        assertEquals("Submitted 1 weeks ago by user1", activity(10 * DAY, null));
        assertEquals("Submitted 2 years ago by user1", activity(800 * DAY, null));
        // A date a day in the future gives 0 seconds, not a negative count.
        assertEquals("Submitted 0 seconds ago by user1", activity(-DAY, null));
        // With an edit date present, the edit time is reported instead of the submission time, and
        // 2 hours 1 minute reads as 2 hours.
        assertEquals("Edited 2 hours ago by user1", activity(3 * DAY, 2 * 60 * MINUTE + MINUTE));
    }
}
