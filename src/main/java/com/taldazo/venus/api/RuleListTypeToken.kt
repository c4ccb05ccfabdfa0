/*
 * Gson type token for List<Int>, which updateConversationRuleList uses to turn a conversation's
 * ruleList into JSON.
 */
package com.taldazo.venus.api

import com.google.gson.reflect.TypeToken

class RuleListTypeToken : TypeToken<List<Int>>()
