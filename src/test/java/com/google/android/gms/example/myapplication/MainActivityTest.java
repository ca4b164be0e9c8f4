/*
 * Robolectric tests of the agreement dialog that MainActivity shows on start and of the read-only
 * agreement list. start() builds the activity and drains the main looper, find() resolves view ids
 * by name through ResourceUtils, and tick() clicks a row's checkbox the way a user would. The
 * tests show that row 0 toggles every row, while rows 1 and 2 must each be ticked before confirm
 * enables. After confirming, the agreement and its version are stored, so the next start shows no
 * dialog. consent() and accept() are public so other tests can get past the dialog before using
 * the SDK.
 */
package com.google.android.gms.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.velrirel.VelriRelConfig;
import com.velrirel.privacy.universal.AgreementCommponent;
import com.velrirel.privacy.universal.AgreementTools;
import com.velrirel.privacy.universal.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains tasks posted during setup, such as showing the dialog fragment, so callers can
        // look it up right away.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static View find(View root, String id) {
        // Resolves the id from its name ("R.id." + id) against root's context and then searches
        // only root's subtree; an unknown name leads to a failed lookup, not a compile error.
        return root.findViewById(ResourceUtils.getResourceID(root.getContext(), "R.id." + id));
    }

    /** Ticks the box of each row given, as a user would. */
    static void tick(ListView list, int... rows) {
        for (int row : rows) {
            // Each row's checkbox is looked up inside that row's own view, so the row index is the
            // list's child index and must already be laid out.
            find(list.getChildAt(row), "agreement_select_checkbox").performClick();
            // Idles after every click so the confirm button's enabled state is updated before the
            // next row is ticked.
            ShadowLooper.idleMainLooper();
        }
    }

    /** Consents on a fresh start, so the SDK's init runs. */
    public static MainActivity consent() {
        return accept(start());
    }

    /** Ticks every row of the consent dialog the activity shows and accepts. */
    public static <A extends Activity> A accept(A activity) {
        // Returns null, and so throws on getView, once consent has been stored and the dialog is
        // no longer shown.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("OpenAgreementFragment");
        View view = dialog.getView();
        // Ticking only row 0 is enough, because that row toggles every row (see
        // selectAllRowTogglesEveryRow).
        tick((ListView) find(view, "agreement_list"), 0);
        find(view, "agreement_confirm").performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void consentRecordsTheAgreementReadsTheConfigAndIsNotAskedAgain() {
        MainActivity activity = start();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("OpenAgreementFragment");
        assertNotNull(dialog);
        View view = dialog.getView();
        ListView list = (ListView) find(view, "agreement_list");
        Button confirm = (Button) find(view, "agreement_confirm");
        // Three rows are shown; confirm starts disabled until every row is ticked.
        assertEquals(3, list.getChildCount());
        assertFalse(confirm.isEnabled());

        tick(list, 1);
        // With only row 1 ticked, row 2 is still open, so confirm must stay disabled.
        assertFalse("one row is still unticked", confirm.isEnabled());
        tick(list, 2);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The confirm handler's posted work must run before the stored agreement and config are
        // checked.
        ShadowLooper.idleMainLooper();

        assertTrue(AgreementTools.isAgreement(activity));
        // Local version 1 is what the dialog stored for the agreement just accepted.
        assertEquals(1, AgreementTools.getLocalVersion(activity));
        assertEquals("10001", VelriRelConfig.getInstance().getAppId());
        // A second start finds the stored consent and shows no dialog, so the tag lookup returns
        // null.
        assertNull(start().getFragmentManager().findFragmentByTag("OpenAgreementFragment"));
    }

    @Test
    public void selectAllRowTogglesEveryRow() {
        MainActivity activity = start();
        View view = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("OpenAgreementFragment")).getView();
        ListView list = (ListView) find(view, "agreement_list");
        // A single tick on row 0 ticks every row, so confirm enables without touching rows 1 and
        // 2.
        tick(list, 0);
        assertTrue(find(view, "agreement_confirm").isEnabled());
        // A second tick on row 0 unticks all rows again, and confirm disables.
        tick(list, 0);
        assertFalse(find(view, "agreement_confirm").isEnabled());
    }

    @Test
    public void showAgreementListsTheAgreementsReadOnly() {
        MainActivity activity = start();
        // Opens the list through the component rather than on start, under its own fragment tag
        // "ShowAgreementFragment".
        AgreementCommponent.getInstance().showAgreement();
        ShadowLooper.idleMainLooper();
        View view = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("ShowAgreementFragment")).getView();
        ListView list = (ListView) find(view, "agreement_list");
        assertEquals(3, list.getChildCount());
        // In this view the row checkbox is GONE, so the listed agreements cannot be ticked.
        assertEquals(View.GONE, find(list.getChildAt(1), "agreement_select_checkbox").getVisibility());
    }
}
