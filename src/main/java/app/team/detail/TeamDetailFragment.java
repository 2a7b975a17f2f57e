/*
 * Fills the team detail page from two parcelables in the fragment arguments: a TeamInfo under
 * "TEAM_DETAIL_INFO" and a TeamCharacter under "TEAM_DETAIL_STYLE". initView stores both in the
 * public fields. It writes city, home ground, coach and founding date into text views, using "-"
 * for any absent or empty value, and binds the advantage, style and weakness tag lists to three
 * TagFlowLayouts. loadData does nothing, so everything shown comes from the arguments.
 */
package app.team.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.res.ViewIds;
import app.base.BaseFragment;

import com.foalser.info.bd.R;
import com.evrobex.jqlive.model.TeamCharacter;
import com.evrobex.jqlive.model.TeamInfo;
import com.evrobex.jqlive.view.flowlayout.TagFlowLayout;

import java.util.List;

public final class TeamDetailFragment extends BaseFragment {
    /**
     * Set by initView from the arguments; when it is null, the tag sections are left as the layout
     * defines them.
     */
    public TeamCharacter teamCharacter;
    /**
     * Null when there are no arguments or no "TEAM_DETAIL_INFO" entry; every text field then shows
     * "-".
     */
    public TeamInfo teamInfo;

    public TeamDetailFragment() {
        super(R.layout.fragment_team_fb_detail_data);
    }

    @Override // app.base.BaseFragment
    public void initView() {
        TeamInfo teamInfo2;
        String areaCn;
        String cityText;
        String gymCn;
        String gymText;
        String coachCn;
        String coachText;
        Bundle arguments = getArguments();
        TeamCharacter teamCharacter2 = null;
        // getArguments returns null for a fragment created without a Bundle; both fields then end
        // up null instead of failing.
        if (arguments == null) {
            teamInfo2 = null;
        } else {
            teamInfo2 = (TeamInfo) arguments.getParcelable("TEAM_DETAIL_INFO");
        }
        this.teamInfo = teamInfo2;
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            teamCharacter2 = (TeamCharacter) arguments2.getParcelable("TEAM_DETAIL_STYLE");
        }
        this.teamCharacter = teamCharacter2;
        View view = getView();
        // initView needs the fragment view to exist: a null view gives a null TextView, and the
        // setText call below would then throw.
        TextView textView = (TextView) (view == null ? null : view.findViewById(ViewIds.tvCity));
        TeamInfo teamInfo3 = this.teamInfo;
        // One placeholder string serves all four fields; it is overwritten only for the founding
        // date, after the other three have used it.
        String placeholder = "-";
        if (teamInfo3 == null) {
            areaCn = null;
        } else {
            areaCn = teamInfo3.getAreaCn();
        }
        boolean cityMissing = false;
        // Null and empty both count as missing: an areaCn of "" shows "-", while any non-empty
        // value is shown as it is.
        if (areaCn != null && areaCn.length() != 0) {
            cityMissing = false;
        } else {
            cityMissing = true;
        }
        if (cityMissing) {
            cityText = placeholder;
        } else {
            TeamInfo teamInfo4 = this.teamInfo;
            if (teamInfo4 == null) {
                cityText = null;
            } else {
                cityText = teamInfo4.getAreaCn();
            }
        }
        textView.setText(cityText);
        View view2 = getView();
        TextView textView2 = (TextView) (view2 == null ? null : view2.findViewById(ViewIds.tvHome));
        TeamInfo teamInfo5 = this.teamInfo;
        if (teamInfo5 == null) {
            gymCn = null;
        } else {
            gymCn = teamInfo5.getGymCn();
        }
        boolean gymMissing = false;
        // Same null-or-empty rule as the city, here for gymCn.
        if (gymCn == null || gymCn.length() == 0) {
            gymMissing = true;
        }
        if (gymMissing) {
            gymText = placeholder;
        } else {
            TeamInfo teamInfo6 = this.teamInfo;
            if (teamInfo6 == null) {
                gymText = null;
            } else {
                gymText = teamInfo6.getGymCn();
            }
        }
        textView2.setText(gymText);
        View view3 = getView();
        TextView textView3 = (TextView) (view3 == null ? null : view3.findViewById(ViewIds.tvCoachCn));
        TeamInfo teamInfo7 = this.teamInfo;
        if (teamInfo7 == null) {
            coachCn = null;
        } else {
            coachCn = teamInfo7.getCoachCn();
        }
        boolean coachMissing = false;
        // Same rule again for coachCn.
        if (coachCn == null || coachCn.length() == 0) {
            coachMissing = true;
        }
        if (coachMissing) {
            coachText = placeholder;
        } else {
            TeamInfo teamInfo8 = this.teamInfo;
            if (teamInfo8 == null) {
                coachText = null;
            } else {
                coachText = teamInfo8.getCoachCn();
            }
        }
        textView3.setText(coachText);
        View view4 = getView();
        TextView textView4 = (TextView) (view4 == null ? null : view4.findViewById(ViewIds.tvJoinYear));
        TeamInfo teamInfo9 = this.teamInfo;
        String foundingDate = teamInfo9 == null ? null : teamInfo9.getFoundingDate();
        // placeholder stays "-" unless a founding date is present.
        if (foundingDate != null && foundingDate.length() != 0) {
            placeholder = this.teamInfo == null ? null : this.teamInfo.getFoundingDate();
        }
        textView4.setText(placeholder);
        // The tag sections are touched only when a TeamCharacter was passed.
        if (this.teamCharacter != null) {
            View view5 = getView();
            // A null list gets a null adapter. Each non-null list gets an AdvantageTagAdapter that
            // differs only in its background drawable: blue for advantages, yellow for style, grey
            // for weaknesses.
            List<String> advantage = this.teamCharacter.getAdvantage();
            ((TagFlowLayout) (view5 == null ? null : view5.findViewById(ViewIds.flAdvantage))).setAdapter(advantage == null ? null : new AdvantageTagAdapter(this, R.drawable.shape_bg_text_blue_20dp, advantage));
            View view6 = getView();
            List<String> style = this.teamCharacter.getStyle();
            ((TagFlowLayout) (view6 == null ? null : view6.findViewById(ViewIds.flStyle))).setAdapter(style == null ? null : new AdvantageTagAdapter(this, R.drawable.shape_bg_text_yellow_20dp, style));
            View view7 = getView();
            List<String> disadvantages = this.teamCharacter.getDisadvantages();
            ((TagFlowLayout) (view7 == null ? null : view7.findViewById(ViewIds.flWeakness))).setAdapter(disadvantages == null ? null : new AdvantageTagAdapter(this, R.drawable.shape_bg_text_grey_20dp, disadvantages));
            // A null or empty list hides its flow layout and shows the matching fallback text view
            // instead; the same switch repeats for style and weaknesses. Non-empty lists leave
            // both views as the layout set them.
            if (advantage == null || advantage.isEmpty()) {
                View view8 = getView();
                ((TagFlowLayout) (view8 == null ? null : view8.findViewById(ViewIds.flAdvantage))).setVisibility(View.GONE);
                View view9 = getView();
                ((TextView) (view9 == null ? null : view9.findViewById(ViewIds.tvAdvantage))).setVisibility(View.VISIBLE);
            }
            if (style == null || style.isEmpty()) {
                View view8 = getView();
                ((TagFlowLayout) (view8 == null ? null : view8.findViewById(ViewIds.flStyle))).setVisibility(View.GONE);
                View view9 = getView();
                ((TextView) (view9 == null ? null : view9.findViewById(ViewIds.tvStyle))).setVisibility(View.VISIBLE);
            }
            if (disadvantages == null || disadvantages.isEmpty()) {
                View view8 = getView();
                ((TagFlowLayout) (view8 == null ? null : view8.findViewById(ViewIds.flWeakness))).setVisibility(View.GONE);
                View view9 = getView();
                ((TextView) (view9 == null ? null : view9.findViewById(ViewIds.tvWeakness))).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Left empty: this fragment fetches nothing itself and shows only what initView read from its
     * arguments.
     */
    @Override // app.base.BaseFragment
    public void loadData() {
    }
}
