package dao

/** A DAO of the app database that Room lists among its DAO classes (AppDatabase_Impl); nothing calls a member of it. */
interface SyncDao
