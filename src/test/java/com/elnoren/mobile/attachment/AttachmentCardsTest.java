/*
 * Checks each AttachmentView subclass against an Attachment parsed from JSON with fastjson. The
 * checks read labels, visibility, span colours and the URL that Glide was asked to load. The card
 * helper builds a card by reflection, applies a style mode, optionally routes its operation
 * callback into the clicks list, and only then sets the attachment. Taps go through tap, which
 * zeroes the CommonUtils click clock so that the fast-click guard does not drop them. Activity
 * starts are read back from the activity shadow, and Glide is torn down after every test.
 */
package com.elnoren.mobile.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.android.common.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.SingleRequest;
import com.elnoren.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The attachment cards, each given an attachment built from JSON. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentCardsTest {

    // One valid attachment per card; images are file URLs so nothing is fetched.
    static final Object[][] CARDS = {
            {AttachmentViewWifiCard.class, "{att_ClockIn:{title:'打卡',subjectContent:' '}}"},
            {AttachmentViewStudyRoom.class, "{att_bookroom:{userName:'李雷'}}"},
            {AttachmentViewCloudFolder.class, "{att_cloudFolder:{name:'资料'}}"},
            {AttachmentViewSchedule.class, "{att_schedule:{title:'例会',content:'三点'}}"},
            {AttachmentViewTopicFolder.class, "{attachmentType:47,att_topicfolder:{name:'话题夹'}}"},
            {AttachmentViewDataFolder.class, "{attachmentType:48,att_datafolder:{folderName:'数据夹'}}"},
            {AttachmentViewCourseInfo.class, "{att_lesson:{name:'微课',imageurl:'',uname:'王老师'}}"},
            {AttachmentViewCourse.class, "{att_course:{courseName:'高数',knowledgeLabel:'第一单元',"
                    + "knowledgeLogo:'file:///c/origin/a.png?rw=400&rh=300',forwardCourse:{}}}"},
            {AttachmentViewCloudFile.class, "{att_clouddisk:{name:'a.pdf',size:'1536'}}"},
            {AttachmentViewWeb.class, "{attachmentType:25,att_web:{title:'网页',content:'摘要',showContent:1,"
                    + "logo:'file:///w/origin/l.png?rw=100&rh=50'}}"},
            {AttachmentViewTopic.class, "{attachmentType:1,att_topic:{images:["
                    + "'file:///star3/400_300Q50/t.png?rw=400&rh=300'],att_group:{name:'一班'}}}"},
            {AttachmentViewUserInfo.class, "{attachmentType:20,att_user:{name:'张三'}}"},
            {AttachmentViewSubject.class, "{attachmentType:3,att_subject:{category:0,subjectTitle:'专题',"
                    + "subjectDescription:'作者',subjectLogo:'file:///s/origin/s.png'}}"},
            {AttachmentViewCourseClone.class, "{attachmentType:40,attCourseCloneInfo:{courseName:'镜像',courseTeacher:' '}}"},
    };

    Activity activity;
    /**
     * Collects every attachment passed to the operation callback; tests clear it before counting.
     */
    List<Attachment> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Releases Glide's process-wide instance so that image requests from one test do not carry
        // into the next.
        Glide.tearDown();
    }

    static Attachment att(String json) {
        // SupportNonPublicField lets fastjson fill Attachment fields that are not public from the
        // matching JSON keys.
        return JSON.parseObject(json, Attachment.class, Feature.SupportNonPublicField);
    }

    @SuppressWarnings("unchecked")
    <T extends AttachmentView> T card(Object cls, int mode, String json, boolean withListener) throws Exception {
        // Every card class must have a public constructor that takes only a Context, and the
        // activity is passed as that Context.
        T card = ((Class<T>) cls).getConstructor(android.content.Context.class).newInstance(activity);
        card.setStyle(mode);
        // When withListener is false no callback is installed, so the opener test observes only
        // what the card itself starts.
        if (withListener) card.setOperationCallback(clicks::add);
        card.setAttachment(att(json));
        return card;
    }

    <T extends AttachmentView> T card(Object cls, String json) throws Exception {
        // The default is style 0 with taps recorded in clicks.
        return card(cls, 0, json, true);
    }

    static CharSequence text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText();
    }

    static int visibility(View card, int id) {
        return card.findViewById(id).getVisibility();
    }

    /** A tap that CommonUtils.isFastClick does not drop. */
    static void tap(View v) throws Exception {
        // Sets the static lastClickTime to 0 through reflection, so isFastClick sees a long gap
        // and lets this tap through. A plain performClick right after it then falls inside the
        // guard window, which the throttling test relies on.
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        v.performClick();
    }

    static Object loadedUrl(View card, int id) throws Exception {
        // Glide keeps the running request as the ImageView's tag. Reading SingleRequest's private
        // model field gives the exact URL string the card asked for, after any rewriting.
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(card.findViewById(id).getTag());
    }

    Attachment opened() {
        // Takes the next started intent, which must carry ACTION_OPEN, and parses its attachment
        // extra back into an Attachment for comparison.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttachmentOpener.ACTION_OPEN, intent.getAction());
        return att(intent.getStringExtra(AttachmentOpener.EXTRA_ATTACHMENT));
    }

    static int color(CharSequence s, int at) {
        // Returns the colour of the first foreground span covering the single character at index
        // at. It fails if the text is not Spanned or has no span there.
        return ((Spanned) s).getSpans(at, at + 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void cardsShowTheirPayload() throws Exception {
        View v = card(CARDS[0][0], (String) CARDS[0][1]);
        assertEquals("打卡", text(v, R.id.tv_title));
        // A subjectContent made only of a space is treated as empty, so the subtitle row is
        // hidden.
        assertEquals(View.GONE, visibility(v, R.id.tv_subtitle));
        // The study room card adds a suffix to userName. toString() is used because the label may
        // hold spanned text.
        assertEquals("李雷的收藏", text(card(CARDS[1][0], (String) CARDS[1][1]), R.id.tv_name).toString());
        assertEquals("资料", text(card(CARDS[2][0], (String) CARDS[2][1]), R.id.tv_cloud_title));
        assertEquals("三点", text(card(CARDS[3][0], (String) CARDS[3][1]), R.id.tv_subtitle));
        assertEquals("话题夹", text(card(CARDS[4][0], (String) CARDS[4][1]), R.id.tvName));
        assertEquals("数据夹", text(card(CARDS[5][0], (String) CARDS[5][1]), R.id.tvName));
        v = card(CARDS[6][0], (String) CARDS[6][1]);
        assertEquals("王老师", text(v, R.id.tv_course_creator));
        assertEquals("微课", text(v, R.id.tvClassName));
        assertEquals(View.VISIBLE, visibility(v, R.id.tvClassName));

        v = card(CARDS[7][0], (String) CARDS[7][1]);
        assertEquals("第一单元", text(v, R.id.tv_course_unit));
        // The source line wraps courseName as "来自-《高数》" and colours it in two parts.
        CharSequence from = text(v, R.id.tv_course_content);
        assertEquals("来自-《高数》", from.toString());
        // Index 2 is the '-' in grey 0xFF999999; index 3, the '《', starts the blue 0xFF0066CC
        // part.
        assertEquals(0xFF999999, color(from, 2));
        assertEquals(0xFF0066CC, color(from, 3));
        // The "origin" path segment becomes "68_51cQ50" and the query is kept unchanged. Here 51
        // is 68 × 300 / 400, which keeps the rw/rh aspect of 400 by 300.
        assertEquals("file:///c/68_51cQ50/a.png?rw=400&rh=300", loadedUrl(v, R.id.iv_course_icon));

        v = card(CARDS[8][0], (String) CARDS[8][1]);
        assertEquals("a.pdf", text(v, R.id.tv_cloud_title));
        // A size of '1536' bytes is shown as 1536 / 1024 = "1.5K".
        assertEquals("1.5K", text(v, R.id.tv_cloud_size));

        v = card(CARDS[9][0], (String) CARDS[9][1]);
        assertEquals("摘要", text(v, R.id.tv_content));
        // Same rewrite for a 100 by 50 logo: the width becomes 50 and the height 50 × 50 / 100 =
        // 25.
        assertEquals("file:///w/50_25cQ50/l.png?rw=100&rh=50", loadedUrl(v, R.id.iv_icon));

        assertEquals("张三", text(card(CARDS[11][0], (String) CARDS[11][1]), R.id.tvTitle));
        v = card(CARDS[13][0], (String) CARDS[13][1]);
        assertEquals("镜像", text(v, R.id.tv_course_content));
        // A course clone whose courseTeacher is only a space hides the unit row.
        assertEquals(View.GONE, visibility(v, R.id.tv_course_unit));

        AttachmentViewUnsupportedType unsupported = new AttachmentViewUnsupportedType(activity);
        unsupported.setAttachment(att("{}"));
        // The unsupported-type card shows its fixed message even when the payload is empty, "{}".
        assertEquals("当前版本不支持该类型，\n请升级客户端", text(unsupported, R.id.tv_message));
        AttachmentViewUnsupportedRedPacket redPacket = new AttachmentViewUnsupportedRedPacket(activity);
        // Style 1 is applied without any attachment, and the message must still be filled and use
        // text colour 0xFF333333.
        redPacket.setStyle(1);
        assertEquals("当前版本不支持红包，\n请升级客户端", text(redPacket, R.id.tv_message).toString());
        assertEquals(0xFF333333, ((TextView) redPacket.findViewById(R.id.tv_message)).getCurrentTextColor());
    }

    @Test
    public void topicCardFallsBackToImageOrTopicTitle() throws Exception {
        View v = card(CARDS[10][0], (String) CARDS[10][1]);
        // A topic that has images and no title is labelled "图片", and its tag is hidden.
        assertEquals("图片", text(v, R.id.tvTitle));
        assertEquals(View.GONE, visibility(v, R.id.tv_tag));
        // Here "400_300Q50" becomes "50_37Q50", with no 'c'. The height is 50 × 300 / 400 = 37.5,
        // which is cut down to 37.
        assertEquals("file:///star3/50_37Q50/t.png?rw=400&rh=300", loadedUrl(v, R.id.ivImage));
        CharSequence group = text(v, R.id.tvGroup);
        assertEquals("来自-一班", group.toString());
        // In "来自-一班", index 3 is the first character of the group name, coloured 0xFF0099FF.
        assertEquals(0xFF0099FF, color(group, 3));

        // With no images the title falls back to "话题", and both the title and the tag are visible.
        v = card(AttachmentViewTopic.class, "{attachmentType:1,att_topic:{att_group:{name:'一班'}}}");
        assertEquals("话题", text(v, R.id.tvTitle));
        assertEquals(View.VISIBLE, visibility(v, R.id.tvTitle));
        assertEquals(View.VISIBLE, visibility(v, R.id.tv_tag));
    }

    @Test
    public void subjectCardSwitchesBetweenSubjectAndChapter() throws Exception {
        View v = card(CARDS[12][0], (String) CARDS[12][1]);
        assertEquals(View.VISIBLE, visibility(v, R.id.subject));
        assertEquals(View.GONE, visibility(v, R.id.chapter));
        assertEquals("专题", text(v, R.id.tv_subject_title));
        // A logo with no query string is still rewritten, to the square size "68_68cQ50".
        assertEquals("file:///s/68_68cQ50/s.png", loadedUrl(v, R.id.iv_subject_icon));

        // Category 1 switches from the subject layout to the chapter layout.
        v = card(AttachmentViewSubject.class, "{attachmentType:6,att_subject:{category:1,chapterTitle:'第一章'}}");
        assertEquals(View.GONE, visibility(v, R.id.subject));
        assertEquals("第一章", text(v, R.id.tv_chapter_title));
        // With attachmentType 6 the source shows a bracketed label, while type 4 below shows
        // subjectTitle inside 《》.
        assertEquals("来自-[期刊]", text(v, R.id.tv_chapter_source).toString());
        v = card(AttachmentViewSubject.class, "{attachmentType:4,att_subject:{category:1,subjectTitle:'日报'}}");
        assertEquals("来自-《日报》", text(v, R.id.tv_chapter_source).toString());
    }

    @Test
    public void missingPayloadOrWrongTypeHidesTheCard() throws Exception {
        // Each row either lacks its payload object or pairs a payload with an attachmentType the
        // card does not take, such as Web with 2, Subject with 7 or CourseClone with 41. Every one
        // of them must leave the card GONE. The JSON doubles as the failure message.
        Object[][] bad = {
                {AttachmentViewWifiCard.class, "{}"}, {AttachmentViewStudyRoom.class, "{}"},
                {AttachmentViewCloudFolder.class, "{}"}, {AttachmentViewSchedule.class, "{}"},
                {AttachmentViewCourseInfo.class, "{}"}, {AttachmentViewCourse.class, "{}"},
                {AttachmentViewCloudFile.class, "{}"}, {AttachmentViewWeb.class, "{attachmentType:25}"},
                {AttachmentViewWeb.class, "{attachmentType:2,att_web:{title:'x'}}"},
                {AttachmentViewTopic.class, "{attachmentType:2,att_topic:{title:'x'}}"},
                {AttachmentViewUserInfo.class, "{attachmentType:2,att_user:{name:'x'}}"},
                {AttachmentViewSubject.class, "{attachmentType:7,att_subject:{subjectTitle:'x'}}"},
                {AttachmentViewCourseClone.class, "{attachmentType:41,attCourseCloneInfo:{courseName:'x'}}"},
        };
        for (Object[] c : bad) {
            assertEquals(c[1].toString(), View.GONE, card(c[0], (String) c[1]).getVisibility());
        }
    }

    @Test
    public void editModeOneShowsRemoveButtonThatRemoves() throws Exception {
        for (Object[] c : CARDS) {
            View card = card(c[0], 1, (String) c[1], true);
            View remove = card.findViewById(R.id.iv_remove);
            // The remove button's first sibling is taken as the content container. Mode 1 must
            // give it a positive right margin to leave room for the button, and mode 0 a margin of
            // exactly 0.
            View container = ((ViewGroup) remove.getParent()).getChildAt(0);
            assertEquals(c[0].toString(), View.VISIBLE, remove.getVisibility());
            assertTrue(((ViewGroup.MarginLayoutParams) container.getLayoutParams()).rightMargin > 0);
            // Tapping remove hides the whole card.
            tap(remove);
            assertEquals(View.GONE, card.getVisibility());

            card = card(c[0], 0, (String) c[1], true);
            remove = card.findViewById(R.id.iv_remove);
            assertEquals(View.GONE, remove.getVisibility());
            assertEquals(0, ((ViewGroup.MarginLayoutParams) ((ViewGroup) remove.getParent()).getChildAt(0).getLayoutParams()).rightMargin);
        }
    }

    @Test
    public void tapReachesTheListener() throws Exception {
        for (Object[] c : CARDS) {
            // Topic and user cards are left out of this loop. Every other card must report exactly
            // one tap, carrying the very Attachment instance the card holds.
            if (c[0] == AttachmentViewTopic.class || c[0] == AttachmentViewUserInfo.class) continue;
            AttachmentView card = card(c[0], (String) c[1]);
            clicks.clear();
            tap(card);
            assertEquals(c[0].toString(), 1, clicks.size());
            assertSame(card.attachment, clicks.get(0));
        }
    }

    @Test
    public void throttledCardsDropASecondFastTap() throws Exception {
        // These are the topic folder, data folder, web and subject cards. The first tap resets the
        // click clock, and the immediate second performClick must be dropped, leaving exactly one
        // callback.
        for (Object[] c : new Object[][]{CARDS[4], CARDS[5], CARDS[9], CARDS[12]}) {
            View card = card(c[0], (String) c[1]);
            clicks.clear();
            tap(card);
            card.performClick();
            assertEquals(c[0].toString(), 1, clicks.size());
        }
    }

    @Test
    public void openerCardsStartTheAttachmentScreen() throws Exception {
        // The course, topic, user and subject cards, built without a listener, start the open
        // screen with a serialized attachment that keeps its attachmentType.
        for (Object[] c : new Object[][]{CARDS[7], CARDS[10], CARDS[11], CARDS[12]}) {
            AttachmentView card = card(c[0], 0, (String) c[1], false);
            tap(card);
            assertEquals(c[0].toString(), card.attachment.getAttachmentType(), opened().getAttachmentType());
        }
        AttachmentView course = card(CARDS[7][0], 0, (String) CARDS[7][1], false);
        // Tapping the unit label of a course card also opens it, and the passed attachment keeps
        // knowledgeLabel.
        tap(course.findViewById(R.id.tv_course_unit));
        assertEquals("第一单元", opened().getAtt_course().getKnowledgeLabel());

        AttachmentView subject = card(AttachmentViewSubject.class, 0,
                "{attachmentType:5,att_subject:{category:1,chapterTitle:'第一章'}}", false);
        // Tapping the chapter source opens the chapter attachment. Exactly one start must be
        // queued, and the card must keep its attachment afterwards.
        tap(subject.findViewById(R.id.tv_chapter_source));
        assertEquals("第一章", opened().getAtt_subject().getChapterTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(subject.attachment);
    }
}
