// Stand-in for the app's backend: the REST endpoints, answered from the in-memory store.
'use strict';
const crypto = require('crypto');
const st = require('./store');
const { S } = st;
const { route, fail, emitUser, pushMessages, runUnreadPull, markRead, friendSyncAll, appSockets, liveIo, J } = require('./server');

const PUBLIC = { auth: false };
const V1 = 'api/v1/';
/** A list parameter: a JSON-array string, or ids joined by commas. */
function ids(v) {
  if (Array.isArray(v)) return v.map(String);
  if (v === undefined || v === null || v === '') return [];
  try { const a = JSON.parse(v); if (Array.isArray(a)) return a.map(String); } catch { /* comma list */ }
  return String(v).split(',').map((s) => s.trim()).filter(Boolean);
}
const int = (v, d = 0) => (Number.isFinite(parseInt(v, 10)) ? parseInt(v, 10) : d);
const bigint = (v) => { try { return BigInt(String(v || 0)); } catch { return 0n; } };
function userOf(id) { const u = S.users.get(String(id)); if (!u) fail(1101, 'User not found'); return u; }
function convOf(id, me, memberOnly = true) {
  const c = S.convs.get(String(id));
  if (!c || (memberOnly && me && !c.members.has(me.id))) fail(1301, 'Conversation not found');
  return c;
}
function groupOf(id, me, roles) {
  const c = convOf(id, me);
  if (c.type !== 2) fail(1301, 'Not a group');
  if (roles && !roles.includes((c.members.get(me.id) || {}).role || 0)) fail(1302, 'Only the group owner or an admin can do this');
  return c;
}

// ---- start-up: time, init, caches, show settings -------------------------------------------
route('GET', V1 + 'dm/connect/current_time', () => ({ timestamp: st.nowSec() }), PUBLIC);

const FEATURES = {
  live_latency_level: 0, app_update_title: '', app_update_description: '', app_update_buttons: [], app_update_type: 0,
  app_update_key: null, group_add_friend_mode: 1, socket_heartbeat: 30, delete_function_enabled: 1, chat_report_type: 0,
  screenshot_report_enabled: 1, group_search_mode: 1, group_search_role_list: [1], group_crm_link: null, IAP_ENABLE: 1,
  common_gift_show_rows: 1, cfaqs: 0, lrs: 0, AGDSM: 0, PCALL: 0, ISINT: 0, ag_frame_rate: 24, LETMMS: 0, LCSABT: 0,
  SRS: 0, V_USER_IDS: [], OMFT: 0, hcap_size: '0',
};
const CACHE_VERSION = 1;
route('GET', V1 + 'core/system/init', ({ base }) => ({
  feature_information: FEATURES,
  app_init_data: { LEToken: null },
  common_report_api: `${base}/${V1}core/system/common_report/`,
  cache_configs: {
    country_code: { version: CACHE_VERSION, api_path: `${base}/${V1}core/system/init/cache/country_code/` },
    string_template: { version: CACHE_VERSION, api_path: `${base}/${V1}core/system/init/cache/string_template/` },
    level_icons: { version: CACHE_VERSION, api_path: `${base}/${V1}core/system/init/cache/level_icons/` },
    live_gifts: { version: S.gifts.length, api_path: `${base}/${V1}dm/conversation/gift_sets/` },
  },
  apips: { aiap: '', cardr: '' },
  goal_price_order_list: [500, 1000, 2000, 5000, 10000, 50000],
  gif_words: ['hello', 'happy', 'love', 'party'],
}), PUBLIC);
route('GET', V1 + 'core/system/common_report', () => ({}), PUBLIC);

const COUNTRIES = [['United States', '+1', 'US'], ['United Kingdom', '+44', 'GB'], ['Germany', '+49', 'DE'],
  ['France', '+33', 'FR'], ['Spain', '+34', 'ES'], ['Brazil', '+55', 'BR'], ['India', '+91', 'IN'], ['Japan', '+81', 'JP']];
route('GET', V1 + 'core/system/init/cache/country_code', () => ({
  country_code: [COUNTRIES.map(([name, dial_code, code]) => ({ name, dial_code, code, cap_ver: 0 }))],
  version: CACHE_VERSION,
}), PUBLIC);
route('GET', V1 + 'core/system/init/cache/level_icons', ({ base }) => ({
  version: CACHE_VERSION, level_icons: [1, 2, 3, 4, 5].map((level) => ({ icon: `${base}/media/level/${level}.png`, level })),
}), PUBLIC);
route('GET', V1 + 'core/system/init/cache/string_template', () => ({
  level_coins: st.LEVELS.slice(1).map((coins, i) => [i + 1, coins]),
  level_media_options: st.LEVELS.slice(1).map((_, i) => ({ name: `Level ${i + 1}`, value: i + 1 })),
  sensitive_content_title: 'Sensitive content', sensitive_content: 'Members of this group may share content some people find sensitive.',
  create_event_rule: 'Events must follow the community guidelines. Hosts of events that break them may lose their group.',
  bonus_tips_title: 'Get 10% more coins', bonus_tips_desc: 'Pay with a card this time and get 10% extra coins on this recharge.',
  bonus_tips_button_iap: 'Pay with Google Play', bonus_tips_button_card: 'Pay with a card',
  live_show: { charge_dialog: { protect_message: 'Your payment is protected. Please wait.' } },
  pvc_pop_info: { title: 'Private video call', desc: 'A private video call costs its price in coins for each minute it lasts.' },
  pvc2_pop_info: { title: 'Private video call', desc: 'The call is paid from your coins minute by minute; you can end it at any time.' },
  recharge_abnormal_popup: { title: 'Your recharge is on its way', desc: 'The payment went through but the coins are not credited yet.', button: ['Check later', 'Refresh'] },
}), PUBLIC);

// The toy extension's flags (LETS, LETCS, extension_gift_switch) are the user's own settings.
const showSettings = (me) => ({ LETS: me && me.settings.LETS ? 1 : 0, LETCS: me && me.settings.LETCS ? 1 : 0, LWHS: 0, level_media_switch: 1,
  extension_gift_switch: me && me.settings.extension_gift_switch ? 1 : 0, help_center_switch: 0,
  midway_paid_live_switch: 0, LAF: 0, CGCS: 0, SCCMT: 0, CGSIL: [], LDBS: 0, negCoinInt: me && me.coins < 0 ? 1 : 0 });
route('GET', V1 + 'core/system/init/show_settings', ({ me }) => showSettings(me), PUBLIC);
route('GET', V1 + 'core/appuser/intercept/check', ({ me }) => ({ negCoinInt: me.coins < 0 ? 1 : 0 }));

route('POST', V1 + 'core/system/report', ({ p }) => {
  const r = S.reports.get(String(p.report_uuid || ''));
  if (r) { st.ack(r.userId, r.uuids); S.reports.delete(String(p.report_uuid)); }
  return {};
}, PUBLIC);
route('POST', V1 + 'core/message/register_device', ({ me, p }) => { me.push = { ...p }; return {}; });
const deviceReports = [];       // {user_id, device, data}: device reports (Base64 JSON with the Play Integrity token or its error)
route('POST', V1 + 'core/appuser/device/report', ({ me, device, p }) => { deviceReports.push({ user_id: me.id, device, data: String(p.data || '') }); return {}; });
route('POST', V1 + 'appuser/location/update', ({ me, p }) => { me.lat = p.lat || null; me.lon = p.lon || null; return {}; });

// Pending deeplink (first install) and its stats, on the host set by venus.deeplink.
route('GET', 'pending_deeplink', ({ device }) => {
  const d = S.deeplinks.get(device);
  if (!d) fail(404, 'No pending deeplink', 404);
  S.deeplinks.delete(device);
  return d;
}, PUBLIC);
route('POST', 'update_deeplink_stats', () => ({}), PUBLIC);

// Stats (collect) requests, on whatever host the app's report settings name: fmsv.gif events and fbrv/ page views.
const statsLog = [];            // {path, query, body, device}
const collectStat = (path) => ({ req }) => {
  statsLog.push({ path, query: { ...req.query }, body: req.get('X-FM-REPORT-BODY') || null, device: req.get('X-FM-DI') || '' });
  return {};
};
route('GET', 'fmsv.gif', collectStat('fmsv.gif'), { auth: false, raw: true });
route('GET', 'fbrv', collectStat('fbrv'), { auth: false, raw: true });

// ---- login and accounts --------------------------------------------------------------------
route('POST', V1 + 'core/appauth/send_passcode', ({ p }) => {
  const phone = st.digits(p.phone);
  if (phone.length < 5) fail(1118, 'Please enter a valid phone number');
  const code = String(crypto.randomInt(0, 1000000)).padStart(6, '0');
  S.passcodes.set(phone, code);
  console.log(`passcode for ${phone}: ${code}`);
  return {};
}, PUBLIC);

route('POST', V1 + 'core/appauth/login/mobile', ({ p, base }) => {
  const phone = st.digits(p.phone);
  if (!phone || !S.passcodes.has(phone) || S.passcodes.get(phone) !== String(p.passcode || '').trim()) {
    fail(1119, 'The verification code is incorrect');
  }
  let u = S.users.get(S.byPhone.get(phone));
  if (!u) {
    // An unknown number signs up: without a name the app first collects full name, birthday,
    // username and portrait, then logs in again with them.
    if (!p.fullname && !p.user_name) fail(1154, 'Create your account');
    if (p.user_name && st.userByName(p.user_name)) fail(1120, 'This username is already taken');
    const invite = p.invite_code && S.invites.get(String(p.invite_code));
    u = st.createUser({ phone, user_name: p.user_name, fullname: p.fullname, birth: p.birth, portrait: p.portrait, state: 0 });
    if (invite && invite.expire > st.nowSec()) joinGroup(u, S.convs.get(invite.conv_id));
  }
  S.passcodes.delete(phone);
  return st.loginData(u, st.newToken(u), base);
}, PUBLIC);

function checkUsername(name, me) {
  if (!/^[A-Za-z0-9._]{3,30}$/.test(String(name || ''))) fail(1121, 'Usernames use 3-30 letters, digits, dots or underscores');
  const taken = st.userByName(name);
  if (taken && (!me || taken.id !== me.id)) fail(1120, 'This username is already taken');
}
route('POST', V1 + 'core/appuser/check_username', ({ p, me }) => { checkUsername(p.username, me); return {}; }, PUBLIC);
route('POST', V1 + 'core/appuser/check_fullname', ({ p }) => {
  if (!String(p.fullname || '').trim() || String(p.fullname).length > 50) fail(1122, 'Please enter your name');
  return {};
}, PUBLIC);
route('POST', V1 + 'core/appuser/check_birth', ({ p }) => {
  const d = new Date(String(p.birth || ''));
  if (Number.isNaN(d.getTime())) fail(1123, 'Please enter a valid birthday');
  const age = (Date.now() - d.getTime()) / (365.25 * 86400000);
  if (age < 18) fail(1124, 'You must be at least 18 years old');
  return {};
}, PUBLIC);

/** Ids in list whose session has ended (no live token). */
const loggedOut = (list) => list.filter((id) => ![...S.tokens.values()].includes(id));
route('POST', V1 + 'core/appauth/switch/check', ({ p }) => ({ logout_user_id_list: loggedOut(ids(p.login_user_id_list)) }));
// After a login or switch the app reports the accounts signed in on the device; nothing to keep.
route('POST', V1 + 'core/appauth/switch/add', () => ({}));
route('POST', V1 + 'core/appauth/switch', () => ({}));
route('POST', V1 + 'core/appauth/switch/remove', ({ p }) => {
  const uid = String(p.user_id || '');
  for (const [t, id] of S.tokens) if (id === uid) S.tokens.delete(t);
  // The account's sessions end, and with them its sockets.
  appSockets(uid).filter((s) => !S.tokens.has(s.data.token)).forEach((s) => s.disconnect(true));
  return {};
});
route('POST', V1 + 'core/appauth/logout', ({ req, me }) => {
  const token = req.get('X-FM-UT');
  S.tokens.delete(token);
  appSockets(me.id).filter((s) => s.data.token === token).forEach((s) => s.disconnect(true));
  return {};
});

// Lost access: a passcode to the account's email, then a new phone number takes the account over.
const emailCodes = new Map();     // phone digits -> passcode sent to that account's email
const emailTokens = new Map();    // email_verify_token -> user id
const changeTokens = new Map();   // verify_token (old phone confirmed) -> user id
const maskEmail = (e) => String(e).replace(/^(.)[^@]*(@.*)$/, '$1***$2');
function takePasscode(phone, passcode) {
  const d = st.digits(phone);
  if (!d || S.passcodes.get(d) !== String(passcode || '').trim()) fail(1119, 'The verification code is incorrect');
  S.passcodes.delete(d);
  return d;
}
function rebindPhone(u, digits) {
  const other = S.byPhone.get(digits);
  if (other && other !== u.id) fail(1125, 'This phone number is already used by another account');
  if (u.phone) S.byPhone.delete(u.phone);
  u.phone = digits;
  S.byPhone.set(digits, u.id);
}
route('POST', V1 + 'core/appauth/lost_access/send_passcode', ({ p }) => {
  const u = S.users.get(S.byPhone.get(st.digits(p.phone)));
  if (!u) fail(1101, 'No account uses this phone number');
  if (!u.email) fail(1126, 'This account has no email to send a code to');
  const code = String(crypto.randomInt(0, 1000000)).padStart(6, '0');
  emailCodes.set(u.phone, code);
  console.log(`email passcode for ${u.phone} (${u.email}): ${code}`);
  return { email: maskEmail(u.email) };
}, PUBLIC);
route('POST', V1 + 'core/appauth/lost_access/verify_passcode', ({ p }) => {
  const d = st.digits(p.phone);
  if (!emailCodes.has(d) || emailCodes.get(d) !== String(p.passcode || '').trim()) fail(1119, 'The verification code is incorrect');
  emailCodes.delete(d);
  const token = crypto.randomBytes(12).toString('hex');
  emailTokens.set(token, S.byPhone.get(d));
  return { email_verify_token: token };
}, PUBLIC);
route('POST', V1 + 'core/appauth/lost_access/change', ({ p, base }) => {
  const u = S.users.get(emailTokens.get(String(p.email_verify_token || '')));
  if (!u || u.phone !== st.digits(p.phone)) fail(1127, 'Please verify your email again');
  const d = takePasscode(p.new_phone, p.passcode);
  rebindPhone(u, d);
  emailTokens.delete(String(p.email_verify_token));
  return st.loginData(u, st.newToken(u), base);
}, PUBLIC);

// Changing the bound phone: a code to the current phone, then one to the new phone.
route('POST', V1 + 'core/appauth/change/mobile/send_passcode', ({ me }) => {
  const code = String(crypto.randomInt(0, 1000000)).padStart(6, '0');
  S.passcodes.set(me.phone, code);
  console.log(`passcode for ${me.phone}: ${code}`);
  return {};
});
route('POST', V1 + 'core/appauth/change/mobile/verify', ({ me, p }) => {
  takePasscode(me.phone, p.passcode);
  const token = crypto.randomBytes(12).toString('hex');
  changeTokens.set(token, me.id);
  return { verify_token: token };
});
route('POST', V1 + 'core/appauth/change/mobile/bind', ({ me, p }) => {
  if (changeTokens.get(String(p.verify_token || '')) !== me.id) fail(1127, 'Please verify your current phone number again');
  const d = takePasscode(p.phone, p.passcode);
  rebindPhone(me, d);
  changeTokens.delete(String(p.verify_token));
  return { mobile_phone: me.phone };
});

// Email verification: a link goes to the address; opening it (the __test/email_link hook) binds it.
route('POST', V1 + 'core/appauth/email/send_verify', ({ me, p }) => {
  const email = String(p.email || '').trim();
  if (!/^[^@\s]+@[^@\s]+\.[^@\s]+$/.test(email)) fail(1128, 'Invalid email address');
  if ([...S.users.values()].some((u) => u.id !== me.id && u.email === email)) fail(1129, 'This email is already used by another account');
  me.pending_email = email;
  return {};
});

// Web login by QR code: the web page shows {"dm_qrlogin":{"token":{"qr_token":…}}}; the app scans it.
const qrTokens = new Map();       // qr_token -> {user_id, expire}
route('POST', V1 + 'core/appauth/qr_code/scan', ({ me, p }) => {
  const q = qrTokens.get(String(p.qr_token || ''));
  if (!q || q.expire < st.nowSec()) fail(1130, 'This QR code has expired, please refresh it');
  if (q.user_id) fail(1131, 'This QR code has already been used');
  q.user_id = me.id;
  return {};
});

route('GET', V1 + 'core/appuser/intercept/negative_coin/recharge', () => ({}));

// ---- profiles ------------------------------------------------------------------------------
route('GET', V1 + 'core/appuser/me', ({ me, base }) => st.userData(me, me, base));
route('GET', V1 + 'core/appuser/user_detail', ({ me, p, base }) => {
  const u = p.user_id ? S.users.get(String(p.user_id)) : st.userByName(p.user_name);
  if (!u) fail(1101, 'User not found');
  return st.userData(u, me, base);
});
const PROFILE_FIELDS = ['nickname', 'user_name', 'bio', 'portrait', 'email', 'first_name', 'last_name', 'birth'];
route('POST', V1 + 'core/appuser/fill_profile', ({ me, p, base }) => {
  if (p.user_name !== undefined) checkUsername(p.user_name, me);
  if (p.nickname !== undefined && !String(p.nickname).trim()) fail(1122, 'Please enter a name');
  for (const k of PROFILE_FIELDS) if (p[k] !== undefined) me[k] = String(p[k]);
  if (me.state === 6) me.state = 1;
  return st.userData(me, me, base);
});
const WEBSITES = ['twitter_link', 'instagram_link', 'tiktok_link', 'youtube_link'];
route('POST', V1 + 'core/appuser/fill_website', ({ me, p, base }) => {
  for (const k of Object.keys(p)) if (WEBSITES.includes(k)) me.links[k] = String(p[k]);
  return st.userData(me, me, base);
});
route('POST', V1 + 'appuser/update_privacy', ({ me, p }) => { Object.assign(me.settings, p); return {}; });
route('POST', V1 + 'appuser/update_general_settings', ({ me, p }) => { Object.assign(me.settings, p); return {}; });

// ---- conversations and messages ------------------------------------------------------------
route('GET', V1 + 'dm/conversation/list', ({ me, base, meta }) => {
  const tt = (c) => c.last_tt || 0n;
  const convs = st.convsOf(me.id).sort((a, b) => (tt(b) > tt(a) ? 1 : tt(b) < tt(a) ? -1 : b.created_at - a.created_at));
  Object.assign(meta, { total_count: convs.length, limit: convs.length });
  return { conversation_list: convs.map((c) => st.conversationInfo(c, me, base)) };
});
route('GET', V1 + 'dm/conversation/detail', ({ me, p, base }) => {
  const c = convOf(p.id, me, false);
  if (c.type === 1 && !c.members.has(me.id)) fail(1301, 'Conversation not found');
  return st.conversationResponse(c, me, base);
});
route('POST', V1 + 'dm/conversation/create', ({ me, p, base }) => {
  const target = userOf(p.target_user_id);
  if (target.id === me.id) fail(1303, 'You cannot message yourself');
  if (st.isBlocked(target.id, me.id)) fail(1304, 'You cannot message this user');
  return st.conversationResponse(st.directConversation(me.id, target.id), me, base);
});
route('GET', V1 + 'dm/conversation/single/members', ({ me, p, base }) => {
  const c = convOf(p.id, me);
  return { recipients: st.memberUsers(c).map((u) => st.groupMember(c, u, base)) };
});
route('GET', V1 + 'dm/conversation/single/detail', ({ me, p }) => { convOf(p.id, me); return { show_wallpaper_url: false }; });
const memberFlag = (key, value) => ({ me, p, base }) => {
  const c = convOf(p.id || p.conversation_id, me);
  c.members.get(me.id)[key] = value;
  return key === 'mute' ? st.userData(me, me, base) : {};
};
route('POST', V1 + 'dm/conversation/mute', memberFlag('mute', 1));
route('POST', V1 + 'dm/conversation/un_mute', memberFlag('mute', 0));
route('POST', V1 + 'dm/conversation/pin', memberFlag('pin', 1));
route('POST', V1 + 'dm/conversation/unpin', memberFlag('pin', 0));

/** Stores a message from sender and pushes it to the other members (and the sender's other devices). */
function sendMessage(c, sender, fields, base, device) {
  const existing = fields.uuid && S.msgs.get(String(fields.uuid));
  if (existing) return existing;
  const m = st.addMessage(c, sender, fields);
  for (const uid of c.members.keys()) {
    if (uid === sender.id) pushMessages(uid, [m], base, device || '\u0000');
    else if (!st.isBlocked(uid, sender.id)) pushMessages(uid, [m], base);
  }
  return m;
}
route('POST', V1 + 'dm/chat/send', ({ me, p, base, device }) => {
  const c = convOf(p.conversation_id, me);
  const role = c.members.get(me.id).role;
  if (c.type === 2 && c.disable_send && ![1, 2].includes(role)) fail(1305, 'Only admins can send messages in this group');
  if (c.type === 1) {
    const peer = st.other(c, me.id);
    if (st.isBlocked(me.id, peer)) fail(1306, 'Unblock this user to send a message');
  }
  if (!p.uuid) fail(1307, 'Missing message uuid');
  const m = sendMessage(c, me, { uuid: p.uuid, type: p.msg_type, payload: p.payload, live_id: p.live_id }, base, device);
  return { uuid: m.uuid, timetoken: m.timetoken };
});
route('POST', V1 + 'dm/chat/pull_unread', ({ me, p, base, device }) => {
  const tt = bigint(p.timetoken);
  setTimeout(() => runUnreadPull(me.id, device, String(p.pull_uuid || ''), tt, base), 150);
  return {};
});
route('POST', V1 + 'dm/chat/report_ack', ({ me, p }) => { st.ack(me.id, ids(p.uuids)); return {}; });
route('POST', V1 + 'dm/chat/report_read', ({ me, p }) => { markRead(me.id, String(p.conversation_id || ''), p.timetoken); return {}; });

// ---- DM extras: reactions, recall/delete, message pins, media viewers, paid media, screenshots --
function messageOf(uuid, me) {
  const m = S.msgs.get(String(uuid || ''));
  if (!m) fail(1310, 'Message not found');
  convOf(m.conv_id, me);
  return m;
}
/** The reactions of m as viewer sees them (ReactionListData): most used first, then by emoji id. */
function reactionList(m, viewer) {
  const reactions = [...(m.reaction_users || new Map())].filter(([, users]) => users.size)
    .map(([emoji_id, users]) => ({ emoji_id, count: users.size, me: users.has(viewer.id) ? 1 : 0 }))
    .sort((a, b) => b.count - a.count || a.emoji_id - b.emoji_id);
  return { uuid: m.uuid, conversation_id: m.conv_id, reactions, reaction_last_ts: m.reaction_ts || 0 };
}
/** Adds or removes me's reaction (one emoji per user) and syncs every member's sockets. */
function react(me, p, on) {
  const m = messageOf(p.uuid, me);
  const c = convOf(p.conversation_id || m.conv_id, me);
  const emoji = int(p.emoji_id);
  if (emoji < 1 || emoji > 6) fail(1311, 'Unknown reaction');
  if (!m.reaction_users) m.reaction_users = new Map();
  if (on) for (const users of m.reaction_users.values()) users.delete(me.id);
  if (!m.reaction_users.has(emoji)) m.reaction_users.set(emoji, new Set());
  if (on) m.reaction_users.get(emoji).add(me.id); else m.reaction_users.get(emoji).delete(me.id);
  m.reaction_ts = Date.now();
  for (const uid of c.members.keys()) emitUser(uid, 'message_relation_sync', { reaction_list: [reactionList(m, S.users.get(uid))] });
  return reactionList(m, me);
}
route('POST', V1 + 'dm/chat/reaction/add', ({ me, p }) => react(me, p, true));
route('POST', V1 + 'dm/chat/reaction/remove', ({ me, p }) => react(me, p, false));
route('GET', V1 + 'dm/chat/reaction/list', (ctx) => {
  const m = messageOf(ctx.p.uuid, ctx.me);
  const users = [...((m.reaction_users || new Map()).get(int(ctx.p.emoji_id)) || [])].map((id) => S.users.get(id)).filter(Boolean);
  return ctx.page(users).map((u) => st.groupMember(S.convs.get(m.conv_id), u, ctx.base));
});
/**
 * Recall (by the sender) or delete (also by the owner, an admin or a moderator): the message is
 * marked deleted and a delete notice (type 31, payload target_uuid) goes to the members. The app
 * sends the message as uuid and the notice's own uuid as msg_uuid.
 */
function removeMessage(me, p, recall, base, device) {
  const c = convOf(p.conversation_id, me);
  const m = messageOf(p.uuid, me);
  if (m.conv_id !== c.id) fail(1310, 'Message not found');
  const role = (c.members.get(me.id) || {}).role || 0;
  if (m.sender_id !== me.id && (recall || ![1, 2, 3].includes(role))) fail(1312, 'You cannot remove this message');
  m.state = 2;
  if (c.pin_msg === m.uuid) c.pin_msg = null;
  return sendMessage(c, me, { uuid: p.msg_uuid, type: 31, payload: JSON.stringify({ target_uuid: m.uuid }) }, base, device);
}
route('POST', V1 + 'dm/chat/delete', ({ me, p, base, device }) => { removeMessage(me, p, false, base, device); return {}; });
route('POST', V1 + 'dm/chat/recall', ({ me, p, base, device }) => {
  const notice = removeMessage(me, p, true, base, device);
  return { timetoken: notice.timetoken, msg_disappear_tt: 0, conversation_disappear_tt: 0 };
});
/** The announcement of a conversation: one pinned message, set by its owner or an admin (or either side of a direct chat). */
route('POST', V1 + 'dm/conversation/message/pin', ({ me, p }) => {
  const c = convOf(p.id, me);
  if (c.type === 2 && ![1, 2].includes((c.members.get(me.id) || {}).role || 0)) fail(1302, 'Only the group owner or an admin can do this');
  const m = messageOf(p.uuid, me);
  if (m.conv_id !== c.id || m.state !== 1) fail(1310, 'Message not found');
  c.pin_msg = m.uuid;
  return {};
});
route('POST', V1 + 'dm/conversation/message/unpin', ({ me, p }) => {
  const c = convOf(p.id, me);
  if (c.type === 2 && ![1, 2].includes((c.members.get(me.id) || {}).role || 0)) fail(1302, 'Only the group owner or an admin can do this');
  c.pin_msg = null;
  return {};
});
route('POST', V1 + 'dm/conversation/media/view', ({ me, p }) => {
  const c = convOf(p.conversation_id, me);
  for (const u of ids(p.uuids)) {
    const m = S.msgs.get(u);
    if (m && m.conv_id === c.id) (m.viewers || (m.viewers = new Set())).add(me.id);
  }
  return {};
});
route('GET', V1 + 'dm/conversation/media/data', ({ me, p }) => {
  const m = messageOf(p.uuid, me);
  return { viewer: (m.viewers || new Set()).size };
});
/** Pays coins toward target_level in the conversation (locked media opens at a level); short of coins is 6301 with what is still needed. */
route('POST', V1 + 'dm/conversation/media/unlock/paid', ({ me, p }) => {
  const c = convOf(p.conversation_id, me);
  const key = `c${c.id}`;
  const target = Math.min(int(p.target_level), st.LEVELS.length - 1);
  const coins = int(p.coins);
  if (coins <= 0) fail(1313, 'Nothing to pay');
  if (me.coins < coins) fail(6301, 'Insufficient balance', 400, { valid_amount: spentOn(me, key), coins: Math.max(0, st.LEVELS[target] - spentOn(me, key)) });
  me.coins -= coins;
  const receiver = S.users.get(c.type === 1 ? st.other(c, me.id) : c.owner_id);
  if (receiver && receiver.id !== me.id) receiver.income += coins;
  for (const k of [key, receiver ? `u${receiver.id}` : null].filter(Boolean)) S.spent.set(`${me.id}|${k}`, spentOn(me, k) + coins);
  return st.levelOf(spentOn(me, key));
});
route('GET', V1 + 'dm/conversation/save_check', ({ me, p }) => { convOf(p.id, me); return {}; });
route('POST', V1 + 'dm/conversation/save_media', ({ me, p }) => { convOf(p.id, me); S.mediaSaves.push({ user: me.id, conv_id: String(p.id), uuid: p.target_uuid, source: int(p.source) }); return {}; });
route('POST', V1 + 'dm/conversation/screenshot', ({ me, p }) => {
  if (p.id) convOf(p.id, me);
  S.screenshots.push({ user: me.id, conv_id: p.id || '', type: int(p.type), source: int(p.source), success: int(p.success), live_id: p.live_id || '' });
  return {};
});

route('GET', V1 + 'dm/conversation/tag/list', ({ me }) => ({ tag_list: S.tags.get(me.id) || [] }));
function tagOf(me, id) {
  const t = (S.tags.get(me.id) || []).find((x) => x.tag_id === String(id));
  if (!t) fail(1310, 'Tag not found');
  return t;
}
function tagFields(me, t, p) {
  if (p.name !== undefined) {
    if (!String(p.name).trim()) fail(1311, 'Please enter a tag name');
    t.name = String(p.name);
  }
  if (p.conversation_ids !== undefined) t.conversation_ids = ids(p.conversation_ids).filter((id) => S.convs.has(id) && S.convs.get(id).members.has(me.id));
  return t;
}
route('POST', V1 + 'dm/conversation/tag/add', ({ me, p }) => {
  if (!S.tags.has(me.id)) S.tags.set(me.id, []);
  const t = tagFields(me, { tag_id: st.nextId(), name: '', conversation_ids: [] }, { name: p.name || '', conversation_ids: p.conversation_ids });
  S.tags.get(me.id).push(t);
  return t;
});
route('POST', V1 + 'dm/conversation/tag/edit', ({ me, p }) => tagFields(me, tagOf(me, p.tag_id), p));
route('POST', V1 + 'dm/conversation/tag/delete', ({ me, p }) => {
  tagOf(me, p.tag_id);
  S.tags.set(me.id, S.tags.get(me.id).filter((x) => x.tag_id !== String(p.tag_id)));
  return {};
});

// ---- groups --------------------------------------------------------------------------------
function joinGroup(u, c) {
  if (!c || c.type !== 2) return;
  st.addMember(c, u.id);
  if (u.state === 0) u.state = 1;
}
route('POST', V1 + 'dm/conversation/group/create', ({ me, p, base }) => {
  const name = String(p.group_name || '').trim();
  if (!name) fail(1320, 'Please enter a group name');
  const members = [me.id, ...ids(p.target_user_ids).filter((id) => S.users.has(id) && id !== me.id)];
  const c = st.createConversation(2, me.id, members, {
    group_name: name, portrait: p.portrait || null, announcement: p.announcement || '', category: int(p.category),
    group_request_approval: int(p.group_request_approval), is_sensitive: int(p.is_sensitive),
  });
  if (me.state === 0) me.state = 1;
  return st.conversationResponse(c, me, base);
});
const groupRole = (c, uid) => (c.members.get(uid) || {}).role || 0;
route('GET', V1 + 'dm/conversation/group/info', ({ me, p, base }) => {
  const c = convOf(p.id, me, false);
  if (c.type !== 2) fail(1301, 'Not a group');
  const owner = S.users.get(c.owner_id);
  return {
    id: c.id, portrait: st.media(base, c.portrait), group_name: c.group_name, announcement: c.announcement || '',
    owner_user_name: owner ? owner.user_name : '', is_member: c.members.has(me.id), group_request_approval: c.group_request_approval,
    member_count: c.members.size,
    group_members: st.memberUsers(c).slice(0, 10).map((u) => ({ id: u.id, nickname: u.nickname, user_name: u.user_name, portrait: st.media(base, u.portrait) })),
  };
});
function groupDetail(c, me, base) {
  const role = groupRole(c, me.id);
  return {
    id: c.id, portrait: st.media(base, c.portrait), group_name: c.group_name, announcement: c.announcement || '',
    mute: !!c.members.get(me.id).mute, user_role: role, member_count: c.members.size,
    online_count: st.memberUsers(c).filter((u) => appSockets(u.id).length).length,
    show_live_button: role === 1, show_invite: true, show_invite_friends: true, show_privacy_safety: role === 1, show_wallpaper_url: false,
  };
}
route('GET', V1 + 'dm/conversation/group/detail', ({ me, p, base }) => groupDetail(groupOf(p.id, me), me, base));
const sortedMembers = (c) => st.memberUsers(c).sort((a, b) => (groupRole(c, a.id) || 9) - (groupRole(c, b.id) || 9));
route('GET', V1 + 'dm/conversation/group/members', (ctx) => {
  const c = groupOf(ctx.p.id, ctx.me);
  return ctx.page(sortedMembers(c)).map((u) => st.groupMember(c, u, ctx.base));
});
route('GET', V1 + 'dm/conversation/group/search', (ctx) => {
  const c = groupOf(ctx.p.id, ctx.me);
  const k = String(ctx.p.keyword || '').toLowerCase();
  const hits = sortedMembers(c).filter((u) => u.nickname.toLowerCase().includes(k) || u.user_name.toLowerCase().includes(k));
  return ctx.page(hits).map((u) => st.groupMember(c, u, ctx.base));
});
route('POST', V1 + 'dm/conversation/group/update', ({ me, p, base }) => {
  const c = groupOf(p.id, me);
  if (p.mute !== undefined) c.members.get(me.id).mute = int(p.mute);
  const edits = ['group_name', 'portrait', 'announcement'].filter((k) => p[k] !== undefined);
  if (edits.length && ![1, 2].includes(groupRole(c, me.id))) fail(1302, 'Only the group owner or an admin can do this');
  if (p.group_name !== undefined && !String(p.group_name).trim()) fail(1320, 'Please enter a group name');
  for (const k of edits) c[k] = String(p[k]);
  return groupDetail(c, me, base);
});
route('GET', V1 + 'dm/conversation/group/setting', ({ me, p }) => {
  const c = groupOf(p.id, me);
  return { disable_send: c.disable_send, live_status: 0, invite_status: 1, link_status: 1, disable_rank_list: 1 };
});
route('POST', V1 + 'dm/conversation/group/disable_send', ({ me, p }) => { groupOf(p.id, me, [1, 2]).disable_send = int(p.state); return {}; });
route('GET', V1 + 'dm/conversation/group/get_group_category_list', ({ base }) => ({
  group_category_list: ['Friends', 'Fans', 'Gaming', 'Music', 'Other'].map((name, i) => {
    const key = `category/${i + 1}.png`;
    if (!S.media.has(key)) S.media.set(key, { buf: st.png(st.colour(name)), type: 'image/png' });
    return { name, value: i + 1, is_show_sensitive: false, category_icon: `${base}/media/${key}` };
  }),
}));
route('POST', V1 + 'dm/conversation/group/leave', ({ me, p }) => {
  const c = groupOf(p.id, me);
  if (c.owner_id === me.id) fail(1321, 'The owner cannot leave the group; dissolve it instead');
  c.members.delete(me.id);
  return {};
});
route('POST', V1 + 'dm/conversation/group/remove', ({ me, p }) => {
  const c = groupOf(p.id, me, [1, 2, 3]);
  const uid = String(p.user_id || '');
  if (!c.members.has(uid)) fail(1322, 'Not a member');
  if (groupRole(c, uid) && groupRole(c, uid) <= groupRole(c, me.id)) fail(1302, 'You cannot remove this member');
  c.members.delete(uid);
  return {};
});
route('POST', V1 + 'dm/conversation/group/dissolution', ({ me, p }) => {
  const c = groupOf(p.id, me, [1]);
  S.convs.delete(c.id);
  return {};
});
function invite(c, me, targets) {
  for (const id of targets) if (S.users.has(id) && !st.isBlocked(id, me.id)) joinGroup(S.users.get(id), c);
  return {};
}
route('POST', V1 + 'dm/conversation/group/invite', ({ me, p }) => invite(groupOf(p.id, me), me, p.user_id ? [String(p.user_id)] : ids(p.target_user_ids)));
route('POST', V1 + 'dm/conversation/group/invite/relationship', ({ me, p }) => ({ exist_user_ids: [...groupOf(p.id, me).members.keys()] }));
const setRole = (role, need) => ({ me, p }) => {
  const c = groupOf(p.id, me, need);
  const uid = String(p.target_user_id || '');
  if (!c.members.has(uid) || uid === c.owner_id) fail(1322, 'Not a member');
  c.members.get(uid).role = role;
  return {};
};
route('POST', V1 + 'dm/conversation/group/make_admin', setRole(2, [1]));
route('POST', V1 + 'dm/conversation/group/remove_admin', setRole(0, [1]));
route('POST', V1 + 'dm/conversation/group/add_moderator', setRole(3, [1, 2]));
route('POST', V1 + 'dm/conversation/group/remove_moderator', setRole(0, [1, 2]));
route('GET', V1 + 'dm/conversation/group/open', ({ me, p }) => {
  const c = groupOf(p.conversation_id, me);
  const m = c.members.get(me.id);
  const first = !m.opened;
  m.opened = true;
  return { show_group_description: first && !!c.announcement };
});
route('POST', V1 + 'dm/conversation/group/join', ({ me, p }) => {
  const c = convOf(p.id, me, false);
  if (c.type !== 2) fail(1301, 'Not a group');
  if (c.members.has(me.id)) return { status: 1 };
  if (c.group_request_approval) { (c.requests = c.requests || new Set()).add(me.id); return { status: 0 }; }
  joinGroup(me, c);
  return { status: 1 };
});

function inviteData(inv, base) {
  const c = S.convs.get(inv.conv_id), from = S.users.get(inv.inviter), owner = S.users.get(c.owner_id);
  return {
    invite_user_info: st.baseUser(from, base),
    invite_group_info: { owner: owner ? st.baseUser(owner, base) : null, id: c.id, group_name: c.group_name || '',
      announcement: c.announcement || '', portrait: st.media(base, c.portrait), members_count: c.members.size },
    invite_link: `https://test-site.example/invite?c=${inv.code}`,
    invite_message: `${from.nickname} invites you to join ${c.group_name}: https://test-site.example/invite?c=${inv.code}`,
    expire_timestamp: inv.expire,
  };
}
function inviteOf(code) {
  const inv = S.invites.get(String(code || ''));
  if (!inv || inv.expire < st.nowSec() || !S.convs.has(inv.conv_id)) fail(3001, 'This invitation has expired');
  return inv;
}
route('POST', V1 + 'core/invite/create', ({ me, p, base }) => {
  const c = groupOf(p.conversation_id, me);
  const code = crypto.randomBytes(6).toString('hex');
  const inv = { code, conv_id: c.id, inviter: me.id, expire: st.nowSec() + 7 * 86400, phone: p.phone || null };
  S.invites.set(code, inv);
  return inviteData(inv, base);
});
route('GET', V1 + 'core/invite/info', ({ p, base }) => inviteData(inviteOf(p.invite_code), base));
route('POST', V1 + 'core/invite/accept', ({ me, p, base }) => {
  const inv = inviteOf(p.invite_code);
  const c = S.convs.get(inv.conv_id);
  if (c.is_sensitive && int(p.confirm_sensitive) !== 1 && !c.members.has(me.id)) fail(6036, 'This group may contain sensitive content. Join anyway?');
  joinGroup(me, c);
  return inviteData(inv, base);
});
route('POST', V1 + 'core/invite/sensitive/cancel', ({ p }) => { inviteOf(p.invite_code); return {}; });

// ---- friends, follows, blocks --------------------------------------------------------------
function friendsChanged(uid, add, remove, base) {
  const pre = st.syncKey(uid);
  S.friendSync.set(uid, pre + 1);
  emitUser(uid, 'friend_sync_incr', { pre_sync_key: pre, sync_key: pre + 1, friend_count: st.friendMap(uid).size,
    add: add.map((u) => st.baseUser(u, base)), remove: remove.map((u) => st.baseUser(u, base)) });
}
function befriend(a, b, base, remark = null, source = null) {
  st.friendMap(a.id).set(b.id, { remark, source, since: st.nowSec() });
  st.friendMap(b.id).set(a.id, { remark: null, source, since: st.nowSec() });
  friendsChanged(a.id, [b], [], base);
  friendsChanged(b.id, [a], [], base);
}
const pendingFor = (uid) => [...S.friendReqs.values()].filter((r) => r.to === uid && r.state === 0);
route('GET', V1 + 'core/sociallink/friends', (ctx) => {
  const f = st.friendMap(ctx.me.id);
  return ctx.page([...f.keys()]).map((id) => st.friendInfo(S.users.get(id), ctx.base, { remark: f.get(id).remark, source: f.get(id).source }));
});
route('GET', V1 + 'core/sociallink/friend/requests/list', (ctx) => {
  const reqs = [...S.friendReqs.values()].filter((r) => r.to === ctx.me.id).reverse();
  return ctx.page(reqs).map((r) => st.friendInfo(S.users.get(r.from), ctx.base, { id: r.id, state: r.state, remark: r.remark, source: r.source }));
});
route('POST', V1 + 'core/sociallink/friend/add', ({ me, p, base }) => {
  const target = userOf(p.target_user_id);
  if (target.id === me.id) fail(1330, 'You cannot add yourself');
  if (st.isBlocked(target.id, me.id)) fail(1331, 'You cannot add this user');
  if (st.friendMap(me.id).has(target.id)) return {};
  const theirs = pendingFor(me.id).find((r) => r.from === target.id);
  if (theirs) { theirs.state = 1; befriend(me, target, base, p.remark || null, p.add_type || null); return {}; }
  if (![...S.friendReqs.values()].some((r) => r.from === me.id && r.to === target.id && r.state === 0)) {
    const id = st.nextId();
    S.friendReqs.set(id, { id, from: me.id, to: target.id, remark: p.remark || null, source: p.add_type || null, state: 0 });
  }
  emitUser(target.id, 'notify', { new_friend_request_count: pendingFor(target.id).length, report_uuid: st.newReport(target.id, []) });
  return {};
});
function requestOf(me, id) {
  const r = S.friendReqs.get(String(id || ''));
  if (!r || r.to !== me.id) fail(1332, 'Friend request not found');
  return r;
}
route('POST', V1 + 'core/sociallink/friend/requests/accept', ({ me, p, base }) => {
  const r = requestOf(me, p.id);
  if (r.state === 0) { r.state = 1; befriend(S.users.get(r.from), me, base, r.remark, r.source); }
  return {};
});
route('POST', V1 + 'core/sociallink/friend/requests/reject', ({ me, p }) => { requestOf(me, p.id).state = 2; return {}; });
route('POST', V1 + 'core/sociallink/friend/remove', ({ me, p, base }) => {
  const target = userOf(p.target_user_id);
  if (st.friendMap(me.id).delete(target.id)) friendsChanged(me.id, [], [target], base);
  if (st.friendMap(target.id).delete(me.id)) friendsChanged(target.id, [], [me], base);
  return {};
});
route('POST', V1 + 'core/sociallink/friend/sync', ({ me, p }) => {
  if (String(p.sync_key || '0') !== String(st.syncKey(me.id))) friendSyncAll(me.id);
  return {};
});
route('POST', V1 + 'sociallink/follow', ({ me, p }) => { const u = userOf(p.user_id); if (u.id !== me.id) st.list(S.follows, me.id).add(u.id); return {}; });
route('POST', V1 + 'sociallink/unfollow', ({ me, p }) => { st.list(S.follows, me.id).delete(String(p.user_id)); return {}; });
route('POST', V1 + 'core/sociallink/block', ({ me, p, base }) => {
  const u = userOf(p.user_id);
  if (u.id === me.id) fail(1333, 'You cannot block yourself');
  st.list(S.blocks, me.id).add(u.id);
  return st.userData(u, me, base);
});
route('POST', V1 + 'core/sociallink/unblock', ({ me, p, base }) => {
  const u = userOf(p.user_id);
  st.list(S.blocks, me.id).delete(u.id);
  return st.userData(u, me, base);
});
route('GET', V1 + 'core/sociallink/block/users', ({ me }) => {
  const blocked = [...st.list(S.blocks, me.id)];
  return { block_user_ids: blocked, sync_key: crypto.createHash('md5').update(blocked.join(',')).digest('hex') };
});

// ---- uploads -------------------------------------------------------------------------------
route('POST', V1 + 'core/media/s3_presign', ({ me, p, base }) => {
  const type = String(p.sign_type || '');
  if (!/^\w{1,40}$/.test(type)) fail(1340, 'Missing sign_type');
  // Sign-up uploads its portrait before there is a session.
  if (!me && type !== 'portrait') fail(1000, 'Your session has expired, please log in again');
  const name = String(p.filename || 'file').replace(/[^\w.-]/g, '_').slice(-80);
  const key = `${type}/${me ? me.id : 'signup'}/${crypto.randomBytes(6).toString('hex')}_${name}`;
  const policy = Buffer.from(JSON.stringify({ key, expiration: new Date(Date.now() + 3600e3).toISOString() })).toString('base64');
  const signature = crypto.createHash('sha1').update(key + policy).digest('base64');
  S.presigned.set(key, signature);
  return { url: `${base}/s3/`, resource_url: `${base}/media/${key}`,
    fields: { key, AWSAccessKeyId: 'STANDIN', policy, signature, acl: 'public-read', 'x-amz-security-token': 'standin' } };
}, PUBLIC);

// ---- Tenor GIFs (the app's Tenor base URL points here; plain JSON, no envelope) ------------
function gifPage({ p, base }, hits) {
  const pos = Math.max(0, int(p.pos)), limit = Math.min(Math.max(1, int(p.limit, 20)), 50);
  const items = hits.slice(pos, pos + limit);
  const fmt = (g) => ({ preview: `${base}/media/gif/${g.id}.gif`, size: S.media.get(`gif/${g.id}.gif`).buf.length,
    url: `${base}/media/gif/${g.id}.gif`, dims: [1, 1], duration: 0 });
  return {
    next: pos + limit < hits.length ? String(pos + limit) : '', locale: 'en',
    results: items.map((g) => ({ itemurl: `${base}/media/gif/${g.id}.gif`, id: g.id, media_formats: { gif: fmt(g), tinygif: fmt(g) } })),
  };
}
route('GET', 'v2/featured', (ctx) => gifPage(ctx, S.gifs), { auth: false, raw: true });
route('GET', 'v2/search', (ctx) => {
  const words = String(ctx.p.q || '').toLowerCase().split(/\s+/).filter(Boolean);
  return gifPage(ctx, S.gifs.filter((g) => words.every((w) => g.tags.some((t) => t.includes(w)))));
}, { auth: false, raw: true });

// ---- gifts, coins, levels ------------------------------------------------------------------
route('GET', V1 + 'core/system/init/common_gifts', ({ base }) => ({ gift_list: S.gifts.filter((g) => g.common).map((g) => st.giftData(g, base)) }));
route('GET', V1 + 'dm/conversation/gift_sets', ({ base }) => ({ gift_sets: [S.gifts.map((g) => st.giftData(g, base))] }));
route('GET', V1 + 'pay/product/backpack/list', ({ me }) => {
  const items = [...(S.backpacks.get(me.id) || new Map())].filter(([, n]) => n > 0).map(([gift_id, num]) => ({ gift_id, num }));
  return { backpack_list: items, total_count: items.reduce((a, b) => a + b.num, 0) };
});
const balance = (me) => ({ coin_balance: { balance: me.coins }, ios_coin_balance: { balance: 0 } });
route('GET', V1 + 'pay/account/accounts', ({ me }) => balance(me));
function spentOn(me, key) { return S.spent.get(`${me.id}|${key}`) || 0; }
route('GET', V1 + 'core/appuser/my_level', ({ me, p }) => ({ ...st.levelOf(spentOn(me, `u${p.target_user_id}`)), prevLevel: 0 }));

/**
 * Pays gift_id from me's coins (or backpack) to the receiver of the conversation; a group's gift counts
 * toward its goal. The gift is stored as a message (type 31) of the conversation, sent to every member.
 */
function sendGift(me, c, p, base) {
  const g = S.gifts.find((x) => x.id === String(p.gift_id || ''));
  if (!g) fail(6601, 'This gift is not available');
  const receiver = c.type === 1 ? S.users.get(st.other(c, me.id)) : S.users.get(c.owner_id);
  if (!receiver || receiver.id === me.id) fail(6602, 'You cannot send a gift to yourself');
  const bag = S.backpacks.get(me.id);
  if (int(p.use_backpack) === 1) {
    if (!bag || !(bag.get(g.id) > 0)) fail(6301, 'Insufficient balance');
    bag.set(g.id, bag.get(g.id) - 1);
  } else {
    if (me.coins < g.coins) fail(6301, 'Insufficient balance');
    me.coins -= g.coins;
  }
  receiver.income += g.coins;
  for (const key of [`c${c.id}`, `u${receiver.id}`]) S.spent.set(`${me.id}|${key}`, spentOn(me, key) + g.coins);
  S.giftLog.push({ uuid: p.uuid || st.uuid(), from: me.id, to: receiver.id, conv_id: c.id, live_id: p.live_id || '', gift_id: g.id, coins: g.coins, ts: st.nowSec() });
  const goal = [...S.goals.values()].find((x) => x.conv_id === c.id);
  if (goal) {
    goal.current_coin += g.coins;
    liveIo.to(`ch:${c.id}`).emit('group_goal', J({ state: true, goal_data: st.goalData(goal) }));
  }
  const lv = st.levelOf(spentOn(me, `c${c.id}`));
  sendMessage(c, me, { type: 31, payload: { content: `Sent a ${g.name}`, level: lv.level } }, base);
  return { balance: me.coins, level: lv.level, valid_amount: lv.valid_amount, level_amount: lv.level_amount, next_level_amount: lv.next_level_amount, gift_info: null };
}
route('POST', V1 + 'dm/conversation/send_gift', ({ me, p, base }) => sendGift(me, convOf(p.id, me), p, base));
route('POST', V1 + 'dm/conversation/join_by_send_gift', ({ me, p, base }) => {
  const c = convOf(p.conversation_id, me, false);
  const res = sendGift(me, c, p, base);
  joinGroup(me, c);
  return res;
});

// ---- test hooks (not part of the app's API) ------------------------------------------------
const T = { auth: false };
const find = (ref) => S.users.get(String(ref)) || S.users.get(S.byPhone.get(st.digits(ref))) || st.userByName(ref);
const must = (ref) => find(ref) || fail(1101, `no user ${ref}`);
route('GET', '__test/passcode', ({ p }) => ({ phone: st.digits(p.phone), passcode: S.passcodes.get(st.digits(p.phone)) || null }), T);
route('POST', '__test/users', ({ p, base }) => {
  const u = find(p.phone) || st.createUser({ ...p, state: p.state === undefined ? 1 : p.state });
  if (p.coins !== undefined) u.coins = Number(p.coins);
  if (p.settings) Object.assign(u.settings, JSON.parse(p.settings));
  return { ...st.loginData(u, p.login ? st.newToken(u) : '', base) };
}, T);
route('POST', '__test/conversation', ({ p, base }) => {
  const a = must(p.user), b = must(p.with);
  return st.conversationResponse(st.directConversation(a.id, b.id), a, base);
}, T);
route('POST', '__test/group', ({ p, base }) => {
  const owner = must(p.owner);
  const c = st.createConversation(2, owner.id, [owner.id, ...ids(p.members).map((m) => must(m).id)], { group_name: p.name || 'Group', announcement: p.announcement || '' });
  return st.conversationResponse(c, owner, base);
}, T);
route('POST', '__test/send', ({ p, base }) => {
  const from = must(p.from);
  const c = p.conversation_id ? convOf(p.conversation_id, from) : st.directConversation(from.id, must(p.to).id);
  const m = sendMessage(c, from, { type: p.msg_type || 1, payload: p.payload || JSON.stringify({ content: p.text || '' }) }, base, '');
  return { uuid: m.uuid, timetoken: m.timetoken, conversation_id: c.id };
}, T);
route('POST', '__test/friends', ({ p, base }) => { befriend(must(p.user), must(p.with), base); return {}; }, T);
route('POST', '__test/backpack', ({ p }) => {
  const u = must(p.user);
  if (!S.backpacks.has(u.id)) S.backpacks.set(u.id, new Map());
  S.backpacks.get(u.id).set(String(p.gift_id), int(p.num));
  return {};
}, T);
route('POST', '__test/deeplink', ({ p }) => { S.deeplinks.set(String(p.device || ''), { deeplink: p.deeplink || null, meta: p.meta || '' }); return {}; }, T);
route('GET', '__test/email_passcode', ({ p }) => ({ phone: st.digits(p.phone), passcode: emailCodes.get(st.digits(p.phone)) || null }), T);
route('POST', '__test/email_link', ({ p }) => {
  const u = must(p.user);
  if (!u.pending_email) fail(1128, 'No email waiting for verification');
  u.email = u.pending_email;
  delete u.pending_email;
  return { email: u.email };
}, T);
route('POST', '__test/qr_login', () => {
  const token = crypto.randomBytes(12).toString('hex');
  qrTokens.set(token, { user_id: null, expire: st.nowSec() + 300 });
  return { qr_token: token, qr_code: JSON.stringify({ dm_qrlogin: { token: { qr_token: token } } }) };
}, T);
route('GET', '__test/qr_login', ({ p }) => {
  const q = qrTokens.get(String(p.qr_token || ''));
  if (!q) fail(1130, 'No such QR code');
  return { qr_token: p.qr_token, user_id: q.user_id };
}, T);
/** Server-side sign-out of a user: "signout" (type, content) or "switch_signout" to its sockets; expire also ends its sessions. */
route('POST', '__test/signout', ({ p }) => {
  const u = must(p.user);
  if (p.event === 'switch_signout') emitUser(u.id, 'switch_signout', { user_id: u.id });
  else if (p.event !== 'none') emitUser(u.id, 'signout', { type: int(p.type, 1), content: p.content || 'You have been logged out', report_uuid: st.newReport(u.id, []) });
  if (p.expire) {
    for (const [t, id] of S.tokens) if (id === u.id) S.tokens.delete(t);
    appSockets(u.id).forEach((s) => s.disconnect(true));
  }
  return {};
}, T);
/** An app-socket event (payload: JSON text or object) to a user's sockets; with channel, a live-socket event to that channel. */
route('POST', '__test/emit', ({ p }) => {
  const payload = typeof p.payload === 'string' ? JSON.parse(p.payload || '{}') : (p.payload || {});
  if (p.channel) liveIo.to(`ch:${p.channel}`).emit(String(p.event), J(payload));
  else emitUser(must(p.user).id, String(p.event), payload);
  return {};
}, T);
/** A user whose every signed-in request is refused with 1223 (account under appeal) while on is set. */
route('POST', '__test/appeal', ({ p }) => { must(p.user).appeal = int(p.on, 1) === 1; return {}; }, T);
/** What diagnostics reached the server: device reports, stats requests, uploaded files (keys) of a sign type. */
route('GET', '__test/reports', ({ p }) => ({
  device_reports: deviceReports.filter((r) => !p.user || r.user_id === must(p.user).id),
  stats: statsLog,
  uploads: [...S.media.keys()].filter((k) => k.startsWith(`${p.sign_type || 'app_logs'}/`)),
}), T);
route('GET', '__test/state', ({ p, base }) => {
  const u = must(p.user);
  return {
    user: { ...st.userData(u, u, base), coins: u.coins, income: u.income, state: u.state, online: appSockets(u.id).length },
    conversations: st.convsOf(u.id).map((c) => ({ ...st.conversationInfo(c, u, base), pin_msg: c.pin_msg || null,
      messages: [...S.msgs.values()].filter((m) => m.conv_id === c.id).map((m) => ({ ...st.directMessage(m, u, base), acked: S.acked.has(`${u.id}|${m.uuid}`) })) })),
    friends: [...st.friendMap(u.id).keys()], blocked: [...st.list(S.blocks, u.id)], tags: S.tags.get(u.id) || [],
    screenshots: S.screenshots.filter((x) => x.user === u.id), media_saves: S.mediaSaves.filter((x) => x.user === u.id),
  };
}, T);
