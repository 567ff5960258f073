/*
 * Keeps violation records in an OrmLite-managed SQLite database, ormlite.db, whose single table is
 * built from the CarViolationModel annotations. The constructor stores itself in a static field,
 * so getInstance returns the most recently built helper or builds one from the application
 * context. Callers reach rows through getDao, which creates the DAO once and caches it. saveAll
 * inserts a list and deleteAll clears every row, and both print SQL errors instead of throwing
 * them.
 */
package eltanex.cn.s4.myapplication.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.CarViolationModel;

import java.sql.SQLException;
import java.util.List;

/*
 * 违章记录数据库
 */
public class CarViolationDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "ormlite.db";
    /**
     * Raising this number makes OrmLite call onUpgrade on existing installs, which drops and
     * recreates the table and discards every stored row.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Filled lazily by getDao and null until its first call.
     */
    private Dao<CarViolationModel, Integer> carViolationDao = null;
    /**
     * Overwritten by every constructor call, so it always holds the last helper constructed.
     */
    private static CarViolationDbHelper instance = null;
    private static String PASSWORD = "YOUR_DB_PASSWORD";// 设置数据库密码
    private Context context;

    public CarViolationDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        instance = this;
        this.context = context;
    }

    public static CarViolationDbHelper getInstance() {
        // No assignment is needed here because the constructor stores the new helper in instance.
        return instance == null ? new CarViolationDbHelper(BaseApplication.getInstance()) : instance;
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // The framework calls this only when the database file does not yet exist, and the
            // table columns come from CarViolationModel's field annotations.
            TableUtils.createTable(connectionSource, CarViolationModel.class);
        } catch (SQLException e) {
        }
    }

    /**
     * 当数据库版本更新时，会调用onUpgrade方法，
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors when the table is already missing, so drop-then-create
            // also runs on a partly built database.
            TableUtils.dropTable(connectionSource, CarViolationModel.class, true);
            // after we drop the old databases, we create the new ones
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(CarViolationDbHelper.class.getName(), "Unable to upgrade database from version " + oldVersion + " to new "
                    + newVersion, e);
        }
    }

    public Dao<CarViolationModel, Integer> getDao() throws SQLException {
        if (carViolationDao == null) {
            carViolationDao = getDao(CarViolationModel.class);
        }
        return carViolationDao;
    }

    public void saveAll(List<CarViolationModel> models) {
        try {
            Dao<CarViolationModel, Integer> dao = getDao();
            for (CarViolationModel item : models) {
                // Each item becomes one insert keyed by violationId. A duplicate id makes create
                // throw, and the catch sits outside the loop, so earlier items stay saved and
                // later ones are skipped.
                dao.create(item);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            Dao<CarViolationModel, Integer> dao = getDao();
            // Rows are read first because this delete call takes the objects to remove and matches
            // them by their id.
            List<CarViolationModel> rows = dao.queryForAll();
            dao.delete(rows);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
