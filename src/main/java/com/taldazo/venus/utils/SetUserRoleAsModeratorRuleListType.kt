/*
 * Gson type token used to serialize a moderator rule list as List<Int>.
 */
package com.taldazo.venus.utils

import com.google.gson.reflect.TypeToken

class SetUserRoleAsModeratorRuleListType : TypeToken<List<Int>>() {}
