package my.fav.sort.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.dao.BoxDao
import app.dao.CardDao
import app.dao.TemplateDao
import app.dao.TypeDao
import my.fav.sort.CardApplication
import my.fav.sort.bean.BoxBean
import my.fav.sort.bean.CardBean
import my.fav.sort.bean.TemplateBean
import my.fav.sort.bean.TypeBean

@Database(
    entities = [
        BoxBean::class,
        CardBean::class,
        TypeBean::class,
        TemplateBean::class
    ],
    version = 1
)
/**
 * Room database over box, card, type and template tables, stored in the file "sort.db".
 */
abstract class AppDataBase : RoomDatabase() {

    companion object {
        private val migrationCallback: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        @Volatile
        @JvmField
        var instance: AppDataBase? = null

        @Synchronized
        fun getInstance(): AppDataBase {
            var db = instance
            // A cached instance is reused only while it is still open; a closed one is replaced by
            // a fresh build.
            if (db != null && db.isOpen) return db
            val context = (CardApplication.appHolder().applicationContext)
            db = Room.databaseBuilder(context, AppDataBase::class.java, "sort.db")
                .addMigrations(migrationCallback)
                .allowMainThreadQueries()
                .build()
            // Opened at once, so isOpen above tells a closed instance from a fresh one.
            db.openHelper.writableDatabase
            instance = db
            return db
        }

        /** The same database as getInstance, under the names some screens use. */
        fun getInstances() = getInstance()

        fun getAppDataBase() = getInstance()
    }

    abstract fun boxDao():BoxDao
    abstract fun cardDao():CardDao
    abstract fun templateDao():TemplateDao
    abstract fun typeDao():TypeDao
}
