/*
 * Binds every user-table data source to the database helper that UserDatabaseHelper.getInstance
 * returns for the given context.
 */
package com.zalrobex.sdk.core.repository.sqlite.user

import android.content.Context

import com.zalrobex.sdk.core.database.user.UserDatabaseHelper
import com.zalrobex.sdk.core.repository.sqlite.OrmLiteBasicDataSource

internal abstract class UserOrmLiteBasicDataSource<RAW>(context: Context, typeParameterClass: Class<RAW>): OrmLiteBasicDataSource<RAW>(typeParameterClass, UserDatabaseHelper.getInstance(context))
