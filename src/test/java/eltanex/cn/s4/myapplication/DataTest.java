/*
 * Checks the bundled car catalog and FAQ data returned by the application singleton, and that
 * every layout resource inflates, all under Robolectric. The catalog test walks one chain from
 * brand to series, engine, year, model id and model, taking the first entry at each level, so each
 * query's result becomes the next query's arguments. The FAQ test checks the ordering and the last
 * category id. The layout test maps each layout file name to its generated id by reflection.
 */
package eltanex.cn.s4.myapplication;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import eltanex.cn.s4.myapplication.activity.ActWelCome;
import eltanex.cn.s4.myapplication.entity.CarBrandModel;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.CarSeriesModel;
import eltanex.cn.s4.myapplication.entity.QaEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void catalogWalksFromBrandToModel() {
        BaseApplication app = BaseApplication.getInstance();
        // Taking index 0 at every level assumes each query returns at least one row; an empty list
        // fails with IndexOutOfBoundsException rather than with an assertion message.
        CarBrandModel brand = app.queryCarBrands().get(0);
        CarSeriesModel series = app.querySeries(brand.getBrandId(), brand.getBrandParentId()).get(0);
        assertEquals(brand.getBrandId(), series.getBrandId());
        String engine = app.queryEngines(series.getSeriesId()).get(0);
        String year = app.queryYears(series.getSeriesId(), engine).get(0);
        // The model id is looked up from all four chosen keys, and the year comes from queryYears
        // for this series and engine, so the combination is one the catalog holds.
        String modelId = app.queryModelId(brand.getBrandId(), series.getSeriesId(), year, engine);
        CarModel model = app.queryCarModel(modelId);
        assertEquals(series.getSeriesName(), model.getSeriesName());
        assertEquals(engine, model.getModelEngine());
        assertEquals(year, model.getModelYear());
        assertFalse(model.getCarPrice().isEmpty());
        // A year with no catalog entry must yield null, not an empty string or an exception.
        assertEquals(null, app.queryModelId(brand.getBrandId(), series.getSeriesId(), "1900", engine));
    }

    @Test
    public void faqsComeSortedByCategory() {
        List<QaEntity> faqs = BaseApplication.getInstance().queryFaqs();
        assertFalse(faqs.isEmpty());
        for (int i = 1; i < faqs.size(); i++) {
            // Only adjacent pairs are compared, so category ids must never decrease, but equal ids
            // may repeat.
            assertTrue(faqs.get(i - 1).getCategoryId() <= faqs.get(i).getCategoryId());
        }
        // The last FAQ's category id must equal the number of categories; for example, 5
        // categories means the last FAQ sits in category 5.
        assertEquals(faqs.get(faqs.size() - 1).getCategoryId(), BaseApplication.getInstance().queryFaqCategories().size());
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        // A fully set-up activity gives the inflater a themed context, so layouts that use theme
        // attributes resolve as they do in the app.
        ActWelCome activity = Robolectric.buildActivity(ActWelCome.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // The source layout folder is read relative to the working directory, so the test must run
        // from the module root.
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            try {
                // The file name becomes the field name, so for example main.xml is looked up as
                // R.layout.main.
                int id = R.layout.class.getField(name).getInt(null);
                // Inflating against a throwaway parent with attach set to false applies the root's
                // layout params without adding the view.
                assertNotNull(inflater.inflate(id, new FrameLayout(activity), false));
            } catch (RuntimeException e) {
                // Failures are collected instead of thrown, so one run reports every broken layout
                // at once.
                failed.add(name + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
