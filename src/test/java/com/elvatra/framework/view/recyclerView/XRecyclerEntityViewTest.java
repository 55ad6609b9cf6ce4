package com.elvatra.framework.view.recyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.elvatra.framework.http.XPage;
import com.mitario.abolhealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XRecyclerEntityViewTest {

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
        context.setTheme(R.style.AppTheme);
        XRecyclerEntityView view = new XRecyclerEntityView(context);
        XRecyclerViewAdapter adapter = view.getXRecyclerViewAdapter();

        view.onSuccess(0, "", page(1, 2, Arrays.asList("a", "b")));
        view.onFinished();
        assertTrue(adapter.isLoadMore());

        view.onSuccess(0, "", page(2, 2, null));
        view.onFinished();
        assertFalse(adapter.isLoadMore());
        assertEquals(2, adapter.getData().size());
    }
}
