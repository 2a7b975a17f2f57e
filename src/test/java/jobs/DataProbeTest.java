package jobs;

import android.view.View;
import android.view.ViewGroup;
import app.net.SettingsCache;
import app.res.ViewIds;
import com.evrobex.jqlive.activity.MainActivity;
import com.foalser.info.bd.R;
import com.tencent.mmkv.MMKV;
import org.junit.Test;

public class DataProbeTest extends JobTest {
    static void dump(View v, String ind) {
        String id = ""; try { id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        if (v.getVisibility() != View.VISIBLE) { System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility()); return; }
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void probe() throws Exception {
        MMKV.defaultMMKV().encode("HOME_DATA_FIRST_CLICK", false);
        answer("api/v1.2/sportsData/nav", "[{\"gameType\":2,\"leagueId\":\"1\",\"leagueType\":0,\"sort\":0,\"logo\":\"{{origin}}/img/pic.png\",\"name\":\"NBA\",\"year\":[\"2024\"]}]");
        answer("api/v1.2/sportsData/bkLeagueRank", "[{\"ranking\":\"1\",\"teamName\":\"湖人\",\"sheng\":50,\"fu\":10,"
                + "\"shengL\":\"83\",\"shengC\":\"2\",\"nearTen\":\"8-2\",\"status\":\"3连胜\",\"teamId\":3,\"teamLogo\":\"\"}]");
        SettingsCache.INSTANCE.setExKey(null);
        MainActivity main = launch();
        ViewGroup tabs = main.findViewById(ViewIds.llItems);
        tabs.getChildAt(3).performClick();
        settle(2000);
        dump(main.findViewById(ViewIds.viewPager2), "");
    }
}
