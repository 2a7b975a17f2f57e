/*
 * Orders filter-match entries by their leagueLetter alone, in natural string order.
 */
package app.callback;

import com.evrobex.jqlive.model.MatchScoreBean;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class LeagueLetterComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        // Both arguments are cast to FilterMatchBean, so sorting any other element type throws
        // ClassCastException.
        MatchScoreBean.FilterMatchBean bean = (MatchScoreBean.FilterMatchBean) t;
        int isHot = bean.isHot;
        String leagueLetter = bean.leagueLetter;
        MatchScoreBean.FilterMatchBean bean2 = (MatchScoreBean.FilterMatchBean) t2;
        int isHot2 = bean2.isHot;
        // Kotlin compareValues puts a null letter before any non-null one and treats two nulls as
        // equal.
        return ComparisonsKt.compareValues(leagueLetter, bean2.leagueLetter);
    }
}
