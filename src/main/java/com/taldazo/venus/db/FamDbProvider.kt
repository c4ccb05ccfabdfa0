/*
 * Builds the app's single Room database and carries its schema from version 1 up to version 22.
 * Each private Migration object moves the schema exactly one version forward, and the builder
 * registers all twenty-one of them. When the stored file is older than 22, Room runs the needed
 * steps in sequence, each inside a transaction, before the first query is served. A fresh install
 * runs no step and gets the version 22 schema straight from the entities listed in
 * TaldazoAppDatabase. Whatever a step leaves behind must match what those entities declare, or
 * opening the database fails.
 */
package com.taldazo.venus.db

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.taldazo.venus.VenusApp

/**
 * Kotlin initialises this object on its first access, so the builder below runs once per process;
 * Room itself opens the file only when the first DAO call needs it.
 */
object FamDbProvider {

    /**
     * SQLite accepts an added NOT NULL column only with a non-null DEFAULT, so this and every
     * later NOT NULL addition carries one; rows already present take that default, here 0.
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `live_doing` INTEGER not null DEFAULT 0")
        }
    }

    // Doubles every backslash stored in message payloads
    private val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The Kotlin literals '\\' and '\\\\' reach SQLite as one and two backslashes, because
            // SQLite string literals treat a backslash as an ordinary character.
            database.execSQL("UPDATE `messages` SET `payload` = `REPLACE`(`payload`, '\\', '\\\\')")
        }
    }

    private val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Columns added without NOT NULL, such as bio and website_list, stay null on existing
            // rows, while state on messages starts at 1 rather than 0.
            database.execSQL("ALTER TABLE `messages_users` ADD COLUMN `user_name` TEXT not null DEFAULT \"\"")
            database.execSQL("ALTER TABLE `messages_users` ADD COLUMN `bio` TEXT")
            database.execSQL("ALTER TABLE `messages_users` ADD COLUMN `website_list` TEXT")
            database.execSQL("ALTER TABLE `messages_users` ADD COLUMN `relationship` INTEGER not null DEFAULT 0")
            database.execSQL("ALTER TABLE `messages` ADD COLUMN `state` INTEGER not null DEFAULT 1")
        }
    }

    private val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `messages` ADD COLUMN `live_id` TEXT")
            database.execSQL("ALTER TABLE `messages` ADD COLUMN `show_type` INTEGER not null DEFAULT 0")
        }
    }

    private val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `level` INTEGER not null DEFAULT 0")
        }
    }

    private val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Like the other TEXT columns added with DEFAULT null, performer stays nullable, so
            // the matching entity field has to be nullable too, or Room's schema check after
            // migration fails.
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `performer` TEXT DEFAULT null")
        }
    }

    private val MIGRATION_7_8 = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `messages_users` ADD COLUMN `portrait_icon` TEXT DEFAULT null")
        }
    }

    private val MIGRATION_8_9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `is_pin` INTEGER not null DEFAULT 0")
        }
    }

    private val MIGRATION_9_10 = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `is_mention_me` TEXT DEFAULT null")
            database.execSQL("ALTER TABLE `messages` ADD COLUMN `render_type` INTEGER not null DEFAULT 1")
        }
    }

    private val MIGRATION_10_11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `last_leave_timetoken` INTEGER not null DEFAULT 0")
        }
    }

    private val MIGRATION_11_12 = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `official` INTEGER not null DEFAULT 0")
        }
    }

    private val MIGRATION_12_13 = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `disable_rank_list` INTEGER not null DEFAULT 1")
        }
    }

    private val MIGRATION_13_14 = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `event_notice` TEXT DEFAULT null")
        }
    }

    private val MIGRATION_14_15 = object : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `is_haved_burned_msg` INTEGER not null DEFAULT 0")
            database.execSQL("ALTER TABLE `friends` ADD COLUMN `owner_id` TEXT not null DEFAULT \"\"")
        }
    }

    private val MIGRATION_15_16 = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `rule_list` TEXT DEFAULT null")
        }
    }

    private val MIGRATION_16_17 = object : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `messages_users` ADD COLUMN `show_vip_badge` INTEGER not null DEFAULT 0")
            database.execSQL("ALTER TABLE `messages_users` ADD COLUMN `show_exclusive_profile` INTEGER not null DEFAULT 0")
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `gift_list_index` INTEGER not null DEFAULT 0")
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `wallpaper_url` TEXT DEFAULT null")
        }
    }

    private val MIGRATION_17_18 = object : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `performer_list` TEXT DEFAULT null")
        }
    }

    private val MIGRATION_18_19 = object : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `event_data_list` TEXT DEFAULT null")
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `has_event` INTEGER not null DEFAULT 0")
        }
    }

    private val MIGRATION_19_20 = object : Migration(19, 20) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Reactions live in their own table and are tied to a message only through equal
            // user_id and uuid values, which WITH_USER_COLUMNS in DirectMessageDao uses for its
            // join.
            database.execSQL(
                "CREATE TABLE `messages_reactions` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT not null, " +
                        "`user_id` TEXT not null, " +
                        "`uuid` TEXT not null, " +
                        "`reactions` TEXT, " +
                        "`reaction_last_ts` INTEGER not null)",
            )
            // This unique pair is what lets the IGNORE inserts in DirectMessageDao skip a second
            // reaction row for the same message instead of adding one.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_messages_reactions_user_id_uuid ON messages_reactions(user_id, uuid)")
        }
    }

    private val MIGRATION_20_21 = object : Migration(20, 21) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `conversations` ADD COLUMN `poll_data` TEXT DEFAULT null")
        }
    }

    private val MIGRATION_21_22 = object : Migration(21, 22) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.apply {
                // Each old index is dropped first so that the IF NOT EXISTS statements below build
                // new ones; without the drop, index_messages_timetoken would be kept exactly as it
                // was, since an index with that name would already exist.
                execSQL("DROP INDEX IF EXISTS index_messages_uuid")
                execSQL("DROP INDEX IF EXISTS index_messages_timetoken")
                execSQL("DROP INDEX IF EXISTS index_messages_user_id")
                // Building this unique index fails, and the whole upgrade with it, if stored
                // messages already repeat a (user_id, uuid) pair. From here on, a plain insert of
                // such a repeat aborts with a constraint error.
                execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_messages_user_id_uuid ON messages(user_id, uuid)")
                execSQL("CREATE INDEX IF NOT EXISTS index_messages_timetoken ON messages(timetoken)")
            }
        }
    }

    /**
     * Room chains migrations by their start and end versions, not by the order of these calls. A
     * device at version 19, for example, runs 19 to 20, then 20 to 21, then 21 to 22. No
     * destructive fallback is configured, so a stored version with no path here makes opening the
     * database throw.
     */
    val db: TaldazoAppDatabase = Room.databaseBuilder(
        VenusApp.appInstance,
        TaldazoAppDatabase::class.java, "taldazo-app-db.db"
    )
        .addMigrations(MIGRATION_1_2)
        .addMigrations(MIGRATION_2_3)
        .addMigrations(MIGRATION_3_4)
        .addMigrations(MIGRATION_4_5)
        .addMigrations(MIGRATION_5_6)
        .addMigrations(MIGRATION_6_7)
        .addMigrations(MIGRATION_7_8)
        .addMigrations(MIGRATION_8_9)
        .addMigrations(MIGRATION_9_10)
        .addMigrations(MIGRATION_10_11)
        .addMigrations(MIGRATION_11_12)
        .addMigrations(MIGRATION_12_13)
        .addMigrations(MIGRATION_13_14)
        .addMigrations(MIGRATION_14_15)
        .addMigrations(MIGRATION_15_16)
        .addMigrations(MIGRATION_16_17)
        .addMigrations(MIGRATION_17_18)
        .addMigrations(MIGRATION_18_19)
        .addMigrations(MIGRATION_19_20)
        .addMigrations(MIGRATION_20_21)
        .addMigrations(MIGRATION_21_22)
        .build()
}
