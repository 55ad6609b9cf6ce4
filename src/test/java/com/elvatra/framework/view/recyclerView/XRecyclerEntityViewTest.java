/*
 * Checks paging and row positions of the recycler view framework under Robolectric. The first test
 * feeds XRecyclerEntityView two pages through onSuccess and onFinished. It expects load-more to
 * stay on until page equals totalPages, even when that last page carries null data. The second
 * test builds an XRecyclerViewAdapter with one header and two footers and records the insert
 * notifications it sends as rows and the load-more row are added.
 */
package com.elvatra.framework.view.recyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.elvatra.framework.http.XPage;
import com.mitario.abolhealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XRecyclerEntityViewTest {

    /**
     * Sets only the page number, the page count and the rows, which are the fields these tests
     * depend on.
     */
    private static XPage<String> page(int page, int totalPages, List<String> data) {
        XPage<String> p = new XPage<>();
        p.setPage(page);
        p.setTotalPages(totalPages);
        p.setData(data);
        return p;
    }

    @Test
    public void loadMoreStaysOnUntilTheLastPageEvenWhenItHasNoRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is applied before the view is built, so the view is built under the app theme.
        context.setTheme(R.style.AppTheme);
        XRecyclerEntityView view = new XRecyclerEntityView(context);
        XRecyclerViewAdapter adapter = view.getXRecyclerViewAdapter();

        view.onSuccess(0, "", page(1, 2, Arrays.asList("a", "b")));
        view.onFinished();
        assertTrue(adapter.isLoadMore());

        // Page 2 of 2 with null data must turn load-more off and leave the two rows from page 1 in
        // place.
        view.onSuccess(0, "", page(2, 2, null));
        view.onFinished();
        assertFalse(adapter.isLoadMore());
        assertEquals(2, adapter.getData().size());
    }

    @Test
    public void adapterPlacesFootersAndReportsInsertedRowsWhereTheyAre() {
        XRecyclerViewAdapter adapter = new XRecyclerViewAdapter();
        adapter.setHeader(new ArrayList(Arrays.asList("h")));
        adapter.setFoot(new ArrayList(Arrays.asList("f1", "f2")));
        // empty data, no load-more, no no-data tip: header then both footers, no extra row
        assertEquals(3, adapter.getItemCount());
        // Asks for the view type at every position to show that each index maps to a type without
        // throwing.
        for (int i = 0; i < 3; i++) adapter.getItemViewType(i);

        final List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("+" + start + "," + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                events.add("~" + start + "," + count);
            }
        });
        // The two rows go in after the single header, giving "+1,2". Turning load-more on then
        // inserts one row at 3, after the rows and before both footers, giving "+3,1".
        adapter.addAllData(Arrays.asList("a", "b"));
        adapter.setLoadMore(true);
        // The exact list also proves that no change event was sent in between.
        assertEquals(Arrays.asList("+1,2", "+3,1"), events);
    }
}
