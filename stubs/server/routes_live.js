// Stand-in for the app's backend: group lives (start/join/leave/close, tokens, comments, likes, pins,
// gifts with the balance, paid lives, raise hand and live-with, viewers, dashboard, mission gifts,
// the wheel) and their live-socket pushes to the conversation's channel. Loaded after routes.js.
'use strict';
const st = require('./store');
const { S } = st;
const { app, route, routes, fail, liveIo, emitUser, J } = require('./server');

// LIVE_LOG=1 prints each request with its status (for debugging the live screens).
if (process.env.LIVE_LOG) app.use((req, res, next) => { res.on('finish', () => console.log(`${req.method} ${req.path} ${res.statusCode}`)); next(); });

const V1 = 'api/v1/';
const L1 = V1 + 'dm/live/';
const int = (v, d = 0) => (Number.isFinite(parseInt(v, 10)) ? parseInt(v, 10) : d);
S.lives = new Map();          // live id -> live
S.wheelActions = new Map();   // userId -> [{id, name}] custom wheel actions
S.wheels = new Map();         // userId -> last saved wheel {id, price, name, actions: [ids]}
S.liveReports = [];           // {user, live_id, type}
const DEFAULT_ACTIONS = ['Sing a song', 'Dance', 'Say hello', 'Tell a joke', 'Push-ups', 'Compliment'].map((name, i) => ({ id: `w${i + 1}`, name }));

// ---- shapes --------------------------------------------------------------------------------
const uidOf = (u) => int(u.id);
const owner = (u, base) => ({ user_id: u.id, user_name: u.user_name, nickname: u.nickname, portrait: st.media(base, u.portrait), portrait_icon: null, bio: u.bio || '' });
const target = (u, base) => ({ user_id: u.id, user_name: u.user_name, portrait_icon: null, nickname: u.nickname, portrait: st.media(base, u.portrait), bio: u.bio || '' });
const spent = (uid, key) => S.spent.get(`${uid}|${key}`) || 0;
function liveUser(u, L, base) {
  return { user_id: u.id, user_name: u.user_name, nickname: u.nickname, portrait: st.media(base, u.portrait), is_verified: !!u.verified,
    bio: u.bio || '', portrait_icon: null, uid: uidOf(u), mute: L && L.muted.has(u.id) ? 1 : 0, level: st.levelOf(spent(u.id, `c${L ? L.conv_id : ''}`)).level };
}
const token = (L, u) => ({ uid: String(uidOf(u)), token: `standin-${L.id}-${u.id}-${Date.now()}` });
const giftOf = (id) => S.gifts.find((g) => g.id === String(id || '')) || fail(6601, 'This gift is not available');
const giftInfo = (type, ext) => ({ gift_type: type, system_message: { content: '' }, special_effect: { show: false, img: '' }, audio: null,
  card: { img: '', content: null, highlight: false, duration_me: null, duration_host: null, duration_viewer: null }, ext_data: ext || null });
function wheelData(w, position) {
  if (!w) return null;
  const all = [...DEFAULT_ACTIONS, ...[...S.wheelActions.values()].flat()];
  return { id: w.id, price: w.price, name: w.name, img: '', position: position || 0,
    action_list: w.actions.map((id) => all.find((a) => a.id === id)).filter(Boolean) };
}
/** Where the host's settings place the wheel and the mission gift in a viewer's gift panel (1-based, after the common gifts). */
const positionOf = (L, key, d) => int(S.users.get(L.owner).settings[key], d);
const missionData = (L, base) => ({ switch: 1, position: positionOf(L, 'mission_gift_position', 2), new_num: L.missions.length, data: st.giftData(S.gifts[0], base) });
function stateInfo(L, viewer, base) {
  const host = S.users.get(L.owner);
  return {
    id: L.id, conversation_id: L.conv_id, state: L.state, owner: owner(host, base), title: L.title, token_info: token(L, viewer),
    resolution: { live_width: 720, live_high: 1280 }, live_with_user_infos: L.stage.map((id) => liveUser(S.users.get(id), L, base)),
    need_live_with: 0, online_num_str: String(L.viewers.size), diamonds: L.diamonds, live_diamonds_public: L.diamonds_public,
    is_paid_live: !!L.ticket, extension_switch: L.extension_switch, live_user_extension_state: extUserState(L),
    extension_progress: progress(L),
    wheel_switch: L.wheel ? 1 : 0, wheel: wheelData(L.wheel, positionOf(L, 'wheel_position', 1)), mission_gift: missionData(L, base), pin_message_info: L.pin,
    poll_data: null, goal_data: null,
  };
}
const duration = (s) => [Math.floor(s / 3600), Math.floor(s / 60) % 60, s % 60].map((n) => String(n).padStart(2, '0')).join(':');
const seconds = (L) => (L.ended_at || st.nowSec()) - L.started;
function resultInfo(L) {
  return { gifter_count: L.gifters.size, you_got: L.diamonds, live_duration: duration(seconds(L)), gift_diamonds: L.gift_diamonds,
    diamonds: L.diamonds, viewer_count: L.seen.size, like_count: L.likes, unlock_live_diamonds: L.ticket_diamonds || null,
    extension_diamonds: L.extension_diamonds || null, loading_data: false };
}
function viewerData(u, L, me, base) {
  const conv = S.convs.get(L.conv_id);
  return { user_id: u.id, user_name: u.user_name, nickname: u.nickname, portrait: st.media(base, u.portrait), portrait_icon: null,
    role: conv ? (conv.members.get(u.id) || {}).role || 0 : 0, diamonds: L.gifters.get(u.id) || 0, unlocked: L.paid.has(u.id),
    level: st.levelOf(spent(u.id, `c${L.conv_id}`)).level, show_vip_badge: !!u.vip, relationship: st.relationship(me, u),
    rf_tag: null };
}

// ---- lookups and rules ---------------------------------------------------------------------
const toChannel = (L, event, payload) => liveIo.to(`ch:${L.conv_id}`).emit(event, J({ live_id: L.id, ...payload }));
/** The live; an ended one fails 6102 unless ended lives are asked for. */
function liveOf(id, ended = false) {
  const L = S.lives.get(String(id || ''));
  if (!L) fail(6102, 'This live has ended');
  if (L.state !== 1 && !ended) fail(6102, 'This live has ended', 400, joinExt(L));
  return L;
}
function hostOnly(L, me) { if (L.owner !== me.id) fail(6103, 'Only the host can do this'); return L; }
function joinExt(L, base = '') {
  const host = S.users.get(L.owner);
  return { owner: owner(host, base), title: L.title, gift_info: L.ticket ? st.giftData(giftOf(L.ticket), base) : null,
    shadow_display: false, paid_live: !!L.ticket, extension_switch: L.extension_switch };
}
const liveOfConv = (convId) => [...S.lives.values()].find((L) => L.conv_id === String(convId) && L.state === 1);
function liveStatus(L, on, base) {
  const c = S.convs.get(L.conv_id);
  if (c) for (const uid of c.members.keys()) emitUser(uid, 'conversation_live_status', { conversation_id: c.id, has_live: on ? 1 : 0 });
  if (c) liveIo.to(`ch:${c.id}`).emit('group_live_list', J({ live_list: st.liveList(c, base) }));
}
/** Takes coins (or one backpack gift) from me and gives them to the host; returns LiveSendGiftResponse. */
function pay(me, L, g, p, type, ext) {
  if (L.owner === me.id) fail(6602, 'You cannot send a gift to yourself');
  const bag = S.backpacks.get(me.id);
  if (int(p.use_backpack) === 1) {
    if (!bag || !(bag.get(g.id) > 0)) fail(6301, 'Insufficient balance');
    bag.set(g.id, bag.get(g.id) - 1);
  } else {
    if (me.coins < g.coins) fail(6301, 'Insufficient balance');
    me.coins -= g.coins;
  }
  const host = S.users.get(L.owner);
  host.income += g.coins;
  L.diamonds += g.coins;
  L.gifters.set(me.id, (L.gifters.get(me.id) || 0) + g.coins);
  for (const key of [`c${L.conv_id}`, `u${host.id}`]) S.spent.set(`${me.id}|${key}`, spent(me.id, key) + g.coins);
  S.giftLog.push({ uuid: p.uuid || st.uuid(), from: me.id, to: host.id, conv_id: L.conv_id, live_id: L.id, gift_id: g.id, coins: g.coins, ts: st.nowSec() });
  const lv = st.levelOf(spent(me.id, `c${L.conv_id}`));
  return { balance: me.coins, level: lv.level, valid_amount: lv.valid_amount, level_amount: lv.level_amount, next_level_amount: lv.next_level_amount, gift_info: giftInfo(type, ext) };
}
function giftEvent(L, me, g, p, base, info) {
  info.special_effect = st.giftEffect(g, base); // info is also the send's answer: both carry the gift's effect
  toChannel(L, 'gift', { uuid: p.uuid || st.uuid(), gift_id: g.id, gift_count: 1, total_count: 1, event_type: 1,
    user_info: liveUser(me, L, base), gift_info: info, diamonds: L.diamonds, weight: g.coins });
  toChannel(L, 'live_diamonds_public', { live_diamonds_public: L.diamonds_public, diamonds: L.diamonds });
}
function activity(L, u, event, base) {
  toChannel(L, 'activity', { event, online_num_str: String(L.viewers.size), user_info: liveUser(u, L, base), content: '' });
}
const extOf = (L) => L.ext || (L.ext = { toys: {}, queue: [], current: null });
/** The host's toys as the host last reported them: one connected lets viewers' extension gifts through. */
const hostToy = (L) => (extOf(L).toys[L.owner] || []).some((t) => t.isConnected === true || t.isConnected === 1);
function extSwitch(L, on) {
  L.extension_switch = on;
  toChannel(L, 'extension_setting', { extension_switch: on, package_update: false });
  return {};
}
const extUserState = (L) => Object.fromEntries(Object.entries(extOf(L).toys).map(([id, toys]) => [id, {
  extension_switch: L.extension_switch, extension_status: toys.map((t) => ({ isConnected: !!t.isConnected, name: t.name || '', identifier: t.identifier || '', toyType: t.toyType || '' })) }]));
function extToys(L, me, toys) {
  extOf(L).toys[me.id] = toys;
  toChannel(L, 'extension_connect', { status: hostToy(L), live_user_extension_state: extUserState(L) });
  return {};
}
/** The extension's progress (ExtensionProgressData): the play under way (the queue's next once one is done) and the queue. */
function progress(L) {
  const x = extOf(L);
  if (x.current && x.current.countdown_end_ts < st.nowSec()) x.current = null;
  if (!x.current && x.queue.length) {
    x.current = x.queue.shift();
    x.current.countdown_end_ts = st.nowSec() + x.current.extension_gift_info.duration;
  }
  return { ready: x.queue.length, current_play: x.current || { seq_num: '', countdown_end_ts: 0, user_info: null, extension_gift_info: null },
    queue_list: x.queue.map((q) => ({ user_info: q.user_info, extension_gift_info: q.extension_gift_info })) };
}
function stageChanged(L, u, event, base) {
  toChannel(L, 'live_with', { event, user_info: liveUser(u, L, base), live_user_infos: L.stage.map((id) => liveUser(S.users.get(id), L, base)) });
}

// ---- host: init, start, settings, close ----------------------------------------------------
route('GET', L1 + 'init', ({ me, p, base }) => {
  const c = S.convs.get(String(p.id || ''));
  if (!c || !c.members.has(me.id)) fail(1301, 'Conversation not found');
  return {
    paid_live_function_enable: true, paid_live_enable: false, default_ticket_gift_info: st.giftData(S.gifts[2] || S.gifts[0], base),
    live_extension_function_enable: me.settings.LETS ? 1 : 0, extension_enable: !!me.settings.extension_gift_switch, performer_desc: null, divide_income_function_enable: true,
    divide_popup_title: 'Share live income', divide_popup_desc: 'Give part of the diamonds to the group owner',
    paid_live_tips_title: 'Paid live', paid_live_tips_desc: 'Viewers send the ticket gift to watch',
    midway_paid_live_change_title: 'Change the ticket', midway_paid_live_change_desc: 'Viewers without the new ticket must pay again',
    midway_paid_live_close_title: 'Make the live free', midway_paid_live_close_desc: 'Everyone can watch without a ticket',
  };
});
route('POST', L1 + 'start', ({ me, p, base }) => {
  const c = S.convs.get(String(p.conversation_id || ''));
  if (!c || !c.members.has(me.id)) fail(1301, 'Conversation not found');
  const running = liveOfConv(c.id);
  if (running && running.owner !== me.id) fail(6104, 'Someone is already live in this group');
  if (running) return { id: running.id, owner: owner(me, base), token_info: token(running, me), resolution: { live_width: 720, live_high: 1280 }, extension_switch: running.extension_switch, mission_gift: null };
  if (p.ticket_gift_id) giftOf(p.ticket_gift_id);
  const L = {
    id: st.nextId(), conv_id: c.id, owner: me.id, state: 1, title: p.title || '', started: st.nowSec(), ended_at: null,
    ticket: p.ticket_gift_id || null, divide: int(p.divide_live_income), extension_switch: int(p.extension_switch) === 1,
    diamonds_public: 1, viewers: new Map(), seen: new Set(), paid: new Set(), stage: [me.id], raised: new Set(), invites: new Map(),
    muted: new Set(), removed: new Set(), comments: [], likes: 0, diamonds: 0, gift_diamonds: 0, ticket_diamonds: 0, gifters: new Map(),
    pin: null, wheel: null, missions: [],
  };
  S.lives.set(L.id, L);
  liveStatus(L, true, base);
  return { id: L.id, owner: owner(me, base), token_info: token(L, me), resolution: { live_width: 720, live_high: 1280 }, extension_switch: L.extension_switch, mission_gift: null };
});
route('POST', L1 + 'settings/update', ({ me, p }) => {
  const L = hostOnly(liveOf(p.live_id), me);
  if (p.title !== undefined) L.title = String(p.title);
  if (p.extension_switch !== undefined) L.extension_switch = int(p.extension_switch) === 1;
  if (p.live_diamonds_public !== undefined) {
    L.diamonds_public = int(p.live_diamonds_public);
    toChannel(L, 'live_diamonds_public', { live_diamonds_public: L.diamonds_public, diamonds: L.diamonds });
  }
  return {};
});
function close(L, base) {
  L.state = 2;
  L.ended_at = st.nowSec();
  toChannel(L, 'live_state', { live_state: 2, popups: null, end_data: resultInfo(L) });
  liveStatus(L, false, base);
  return resultInfo(L);
}
route('POST', L1 + 'close', ({ me, p, base }) => close(hostOnly(liveOf(p.live_id), me), base));
// The group owner ends another member's live.
route('POST', L1 + 'close/owner', ({ me, p, base }) => {
  const L = liveOf(p.live_id);
  const c = S.convs.get(L.conv_id);
  if (L.owner !== me.id && (!c || c.owner_id !== me.id)) fail(6103, 'Only the group owner can end this live');
  close(L, base);
  return {};
});
route('GET', L1 + 'end_detail', ({ p }) => {
  const L = liveOf(p.live_id, true);
  const more = [{ diamonds: L.gift_diamonds, text: 'Gifts' }];
  if (L.ticket_diamonds) more.push({ diamonds: L.ticket_diamonds, text: 'Tickets' });
  return { duration: duration(seconds(L)), got_diamonds: L.diamonds, more };
});
route('GET', L1 + 'dashboard', ({ me, p }) => {
  const L = hostOnly(liveOf(p.live_id, true), me);
  return { live_duration_seconds: seconds(L), viewer_count: L.seen.size, gifter_count: L.gifters.size, like_count: L.likes };
});

// ---- viewers: state, token, join, leave ----------------------------------------------------
route('GET', L1 + 'detail/refresh/v2', ({ me, p, base }) => {
  const L = liveOf(p.live_id, true);
  if (L.removed.has(me.id)) fail(6200, 'You were removed from this live');
  return stateInfo(L, me, base);
});
route('GET', L1 + 'token', ({ me, p }) => token(liveOf(p.live_id), me));
route('POST', L1 + 'join/v2', ({ me, p, base }) => {
  const L = S.lives.get(String(p.live_id || ''));
  if (!L) fail(6102, 'This live has ended');
  if (L.state !== 1) fail(6102, 'This live has ended', 400, joinExt(L, base));
  if (L.removed.has(me.id)) fail(6200, 'You were removed from this live', 400, joinExt(L, base));
  if (L.ticket && L.owner !== me.id && !L.paid.has(me.id)) fail(6501, 'Send the ticket gift to watch this live', 400, joinExt(L, base));
  const fresh = !L.viewers.has(me.id) && L.owner !== me.id;
  if (L.owner !== me.id) { L.viewers.set(me.id, { joined: st.nowSec() }); L.seen.add(me.id); }
  if (fresh) activity(L, me, 1, base);
  return stateInfo(L, me, base);
});
route('POST', L1 + 'leave', ({ me, p, base }) => {
  const L = S.lives.get(String(p.live_id || ''));
  if (!L) return {};
  L.viewers.delete(me.id);
  L.raised.delete(me.id);
  if (L.owner !== me.id && L.stage.includes(me.id)) {
    L.stage = L.stage.filter((id) => id !== me.id);
    stageChanged(L, me, 5, base);
  }
  if (L.state === 1) activity(L, me, 2, base);
  return {};
});
for (const path of ['switch/mini', 'switch/mini_resume', 'switch/back', 'switch/back_resume']) route('GET', L1 + path, ({ p }) => { liveOf(p.live_id, true); return {}; });
route('GET', L1 + 'activity/list', () => ({ activity_list: [] }));
route('POST', L1 + 'share', () => ({}));
route('POST', L1 + 'report', ({ me, p }) => { S.liveReports.push({ user: me.id, live_id: String(p.live_id || ''), type: int(p.type) }); return {}; });
route('GET', L1 + 'info', ({ p }) => {
  const L = [...S.lives.values()].reverse().find((x) => x.owner === String(p.user_id || ''));
  if (!L) fail(6102, 'This live has ended');
  return { id: L.id, name: S.users.get(L.owner).nickname, title: L.title, desc: '', state: L.state, live_enabled: L.state === 1 };
});
route('GET', L1 + 'member_role', ({ p }) => { liveOf(p.live_id, true); return {}; });

// ---- comments, likes, pins, mute and remove ------------------------------------------------
function comment(L, me, p, base) {
  const c = S.convs.get(L.conv_id);
  const m = { uuid: String(p.uuid || st.uuid()), conv_id: L.conv_id, sender_id: me.id, type: int(p.msg_type, 1),
    payload: String(p.payload || '{}'), timetoken: st.timetoken(), state: 1, live_id: L.id, reactions: [] };
  const msg = st.directMessage(m, me, base);
  msg.user_role = c ? (c.members.get(me.id) || {}).role || 0 : 0;
  return msg;
}
route('POST', L1 + 'comment/send', ({ me, p, base }) => {
  const L = liveOf(p.live_id);
  if (L.removed.has(me.id)) fail(6200, 'You were removed from this live');
  const msg = comment(L, me, p, base);
  if (!L.comments.some((x) => x.uuid === msg.uuid)) L.comments.push(msg);
  liveIo.to(`ch:${L.conv_id}`).emit('live_comment', J(msg));
  return { uuid: msg.uuid, timetoken: msg.timetoken };
});
route('GET', L1 + 'comment/history', ({ p }) => ({ comment_history_list: liveOf(p.live_id, true).comments.slice(-50).reverse() }));
route('POST', V1 + 'dm/conversation/like', ({ me, p, base }) => {
  const L = liveOf(p.live_id);
  const n = Math.max(1, int(p.count, 1));
  L.likes += n;
  toChannel(L, 'like', { target_user_ids: null, like_num: n, uuid: String(p.uuid || st.uuid()), user_info: liveUser(me, L, base) });
  return {};
});
route('POST', L1 + 'message/pin', ({ me, p, base }) => {
  const L = hostOnly(liveOf(p.live_id), me);
  const m = L.comments.find((x) => x.uuid === String(p.uuid || ''));
  if (!m) fail(6401, 'Message not found');
  const sender = S.users.get(m.sender_id);
  let payload = {};
  try { payload = JSON.parse(m.payload); } catch { /* kept empty */ }
  L.pin = { user_info: target(sender, base), payload, type: m.type, msg_uuid: m.uuid, user_id: sender.id };
  toChannel(L, 'live_pin', { state: 1, ...L.pin });
  return {};
});
route('POST', L1 + 'message/unpin', ({ me, p }) => {
  const L = hostOnly(liveOf(p.live_id), me);
  const old = L.pin;
  L.pin = null;
  if (old) toChannel(L, 'live_pin', { state: 0, type: old.type, user_info: old.user_info, payload: old.payload, msg_uuid: old.msg_uuid, user_id: old.user_id });
  return {};
});
function setMute(L, u, on, base) {
  if (on) L.muted.add(u.id); else L.muted.delete(u.id);
  // publisher_state: 1 the microphone is closed (muted), 2 open, as the app reads it.
  toChannel(L, 'publisher_state', { event: on ? 1 : 2, target_user_info: target(u, base) });
}
route('POST', L1 + 'mute', ({ me, p, base }) => {
  const L = liveOf(p.live_id);
  if (!L.stage.includes(me.id)) fail(6103, 'Only users on stage can do this');
  setMute(L, me, int(p.type) === 1, base);
  return {};
});
route('POST', L1 + 'host/mute', ({ me, p, base }) => {
  const L = hostOnly(liveOf(p.live_id), me);
  const u = S.users.get(String(p.target_user_id || ''));
  if (!u) fail(1101, 'User not found');
  setMute(L, u, !L.muted.has(u.id), base);
  return {};
});
route('POST', L1 + 'remove', ({ me, p }) => {
  const L = hostOnly(liveOf(p.live_id), me);
  const id = String(p.target_user_id || '');
  if (id === me.id) fail(6103, 'The host cannot remove themselves');
  L.removed.add(id);
  L.viewers.delete(id);
  L.raised.delete(id);
  L.stage = L.stage.filter((x) => x !== id);
  toChannel(L, 'live_remove', { remove_type: 1, ignore_user_ids: null, target_user_ids: [id], ext_data: null });
  return {};
});

// ---- gifts: regular, ticket, mission, paid lives -------------------------------------------
const sendGiftKey = `POST ${V1}dm/conversation/send_gift`;
const dmGift = routes.get(sendGiftKey);
/** A chat's gift (no live): paid as routes.js does, then shown to both sides on the conversation's channel, as a live's gift. */
function chatGift(ctx) {
  const { me, p, base } = ctx;
  const res = dmGift.fn(ctx);
  const g = giftOf(p.gift_id);
  res.gift_info = { ...giftInfo(0), special_effect: st.giftEffect(g, base) };
  liveIo.to(`ch:${p.id}`).emit('gift', J({ live_id: '-1', uuid: p.uuid || st.uuid(), gift_id: g.id, gift_count: 1, total_count: 1,
    event_type: 1, user_info: liveUser(me, null, base), gift_info: res.gift_info, diamonds: 0, weight: g.coins }));
  return res;
}
route('POST', V1 + 'dm/conversation/send_gift', (ctx) => {
  const { me, p, base } = ctx;
  const L = p.live_id ? S.lives.get(String(p.live_id)) : null;
  if (!L) return chatGift(ctx);
  if (L.state !== 1) fail(6102, 'This live has ended');
  const g = giftOf(p.gift_id);
  const res = pay(me, L, g, p, 0);
  L.gift_diamonds += g.coins;
  giftEvent(L, me, g, p, base, res.gift_info);
  return res;
});
route('GET', L1 + 'paid/check_join', ({ me, p }) => {
  const L = liveOf(p.live_id);
  return { result: !L.ticket || L.owner === me.id || L.paid.has(me.id) };
});
route('POST', L1 + 'send_ticket', ({ me, p, base }) => {
  const L = liveOf(p.live_id);
  if (!L.ticket) fail(6503, 'This live is free now');
  if (String(p.gift_id) !== String(L.ticket)) fail(6504, 'This is not the ticket gift of the live');
  if (L.paid.has(me.id)) fail(6505, 'You already have a ticket');
  const g = giftOf(p.gift_id);
  const res = pay(me, L, g, p, 0);
  L.ticket_diamonds += g.coins;
  L.paid.add(me.id);
  giftEvent(L, me, g, p, base, res.gift_info);
  return res;
});
route('POST', L1 + 'paid/turn_on', ({ me, p, base }) => {
  const L = hostOnly(liveOf(p.live_id), me);
  const g = giftOf(p.ticket_gift_id);
  L.ticket = g.id;
  L.paid = new Set();
  toChannel(L, 'live_paid', { enable: true, text: `This live now needs the ${g.name} ticket`,
    ext_data: { ticket_gift_info: st.giftData(g, base), shadow_display: false, title: L.title, paid_live: true, extension_switch: L.extension_switch } });
  return {};
});
route('POST', L1 + 'paid/turn_off', ({ me, p }) => {
  const L = hostOnly(liveOf(p.live_id), me);
  L.ticket = null;
  toChannel(L, 'live_paid', { enable: false, text: 'This live is free now', ext_data: null });
  return {};
});
route('POST', L1 + 'mission_gift/send', ({ me, p, base }) => {
  const L = liveOf(p.live_id);
  const text = String(p.text || '').trim();
  if (!text) fail(6402, 'Write what the host should do');
  const g = giftOf(p.gift_id);
  const res = pay(me, L, g, p, 2);
  L.gift_diamonds += g.coins;
  L.missions.push({ id: st.nextId(), user: me.id, text, price: g.coins });
  toChannel(L, 'mission_gift', { new_num: 1 });
  giftEvent(L, me, g, p, base, res.gift_info);
  return res;
});
route('GET', L1 + 'mission_gift/list', ({ me, p, base }) => {
  const L = liveOf(p.live_id, true);
  const start = int(p.start_id);
  return L.missions.filter((m) => int(m.id) > start).map((m) => ({ id: m.id, user_info: viewerData(S.users.get(m.user), L, me, base),
    text: m.text, price: m.price, level: st.levelOf(spent(m.user, `c${L.conv_id}`)).level }));
});

// ---- viewers list, raise hand, live-with ---------------------------------------------------
route('GET', L1 + 'members/diamonds/v2', (ctx) => {
  const { me, p, base } = ctx;
  const L = liveOf(p.live_id, true);
  const all = [...L.viewers.keys()].map((id) => S.users.get(id)).filter(Boolean)
    .sort((a, b) => (L.gifters.get(b.id) || 0) - (L.gifters.get(a.id) || 0));
  ctx.dataExt = { unlocked_user_count: L.paid.size, online_str: String(L.viewers.size) };
  return ctx.page(all).map((u) => viewerData(u, L, me, base));
});
route('GET', L1 + 'raised_hands', (ctx) => {
  const { me, p, base } = ctx;
  const L = hostOnly(liveOf(p.live_id), me);
  return ctx.page([...L.raised].map((id) => S.users.get(id)).filter(Boolean)).map((u) => viewerData(u, L, me, base));
});
route('POST', L1 + 'raise_hand', ({ me, p }) => {
  const L = liveOf(p.live_id);
  if (L.owner === me.id) fail(6105, 'The host cannot raise a hand');
  L.raised.add(me.id);
  toChannel(L, 'raise_hand', {});
  return {};
});
route('POST', L1 + 'hands_down', ({ me, p, base }) => {
  const L = liveOf(p.live_id);
  L.raised.delete(me.id);
  stageChanged(L, me, 2, base);
  return {};
});
route('POST', L1 + 'live_with/invite', ({ me, p, base }) => {
  const L = hostOnly(liveOf(p.live_id), me);
  const u = S.users.get(String(p.user_id || ''));
  if (!u || !L.viewers.has(u.id)) fail(6106, 'This user is not watching the live');
  if (L.stage.includes(u.id)) fail(6107, 'This user is already live with you');
  const inv = { id: st.nextId(), user: u.id, timeout_timestamp: st.nowSec() + 30 };
  L.invites.set(inv.id, inv);
  stageChanged(L, u, 1, base);
  return { id: inv.id, timeout_timestamp: inv.timeout_timestamp };
});
const inviteFor = (L, uid) => [...L.invites.values()].find((i) => i.user === uid && i.timeout_timestamp >= st.nowSec());
route('POST', L1 + 'live_with/agree', ({ me, p, base }) => {
  const L = liveOf(p.live_id);
  const inv = inviteFor(L, me.id) || fail(6108, 'The invitation has expired');
  L.invites.delete(inv.id);
  L.raised.delete(me.id);
  if (!L.stage.includes(me.id)) L.stage.push(me.id);
  stageChanged(L, me, 3, base);
  return {};
});
route('POST', L1 + 'live_with/reject', ({ me, p, base }) => {
  const L = liveOf(p.live_id);
  const inv = inviteFor(L, me.id) || fail(6108, 'The invitation has expired');
  L.invites.delete(inv.id);
  stageChanged(L, me, 4, base);
  return {};
});
route('POST', L1 + 'live_with/cancel', ({ me, p, base }) => {
  for (const L of S.lives.values()) {
    const inv = L.invites.get(String(p.id || ''));
    if (!inv) continue;
    hostOnly(L, me);
    L.invites.delete(inv.id);
    stageChanged(L, S.users.get(inv.user), 4, base);
    return {};
  }
  return fail(6108, 'The invitation has expired');
});
route('POST', L1 + 'live_with/hang_up', ({ me, p, base }) => {
  const L = liveOf(p.live_id);
  const id = String(p.target_user_id || me.id);
  if (id !== me.id) hostOnly(L, me);
  if (!L.stage.includes(id) || id === L.owner) fail(6109, 'This user is not live with the host');
  L.stage = L.stage.filter((x) => x !== id);
  L.muted.delete(id);
  stageChanged(L, S.users.get(id), 5, base);
  return {};
});

// ---- the wheel -----------------------------------------------------------------------------
route('GET', V1 + 'dm/live_plugin/init', () => ({ action_selected_min_limit: 2, action_selected_max_limit: 8, action_num_max_limit: 20,
  wheel_price_min_limit: 1, wheel_price_max_limit: 1000, wheel_price_order_list: [1, 5, 10, 50, 100] }));
const myActions = (me) => { if (!S.wheelActions.has(me.id)) S.wheelActions.set(me.id, []); return S.wheelActions.get(me.id); };
route('GET', V1 + 'dm/live_plugin/action/list', ({ me }) => {
  const chosen = new Set((S.wheels.get(me.id) || { actions: [] }).actions);
  const entry = (a) => ({ action: a, selected: chosen.has(a.id) ? 1 : 0 });
  return { user_actions: myActions(me).map(entry), default_actions: DEFAULT_ACTIONS.map(entry) };
});
route('POST', V1 + 'dm/live_plugin/action/add', ({ me, p }) => {
  const name = String(p.name || '').trim();
  if (!name) fail(6701, 'Name the action');
  if (myActions(me).length >= 20) fail(6702, 'You have too many actions');
  const a = { id: `u${st.nextId()}`, name };
  myActions(me).push(a);
  return a;
});
route('POST', V1 + 'dm/live_plugin/action/delete', ({ me, p }) => {
  S.wheelActions.set(me.id, myActions(me).filter((a) => a.id !== String(p.action_id || '')));
  return {};
});
route('GET', V1 + 'dm/live_plugin/wheel/detail', ({ me }) => wheelData(S.wheels.get(me.id) || { id: '', price: 10, name: 'Wheel', actions: DEFAULT_ACTIONS.slice(0, 4).map((a) => a.id) }));
route('POST', L1 + 'wheel/save', ({ me, p }) => {
  const L = hostOnly(liveOf(p.live_id), me);
  let actions = [];
  try { actions = JSON.parse(p.action_ids || '[]').map(String); } catch { actions = String(p.action_ids || '').split(',').filter(Boolean); }
  if (actions.length < 2) fail(6703, 'Choose at least two actions');
  const price = int(p.price);
  if (price < 1) fail(6704, 'Set a price for the wheel');
  const w = { id: p.wheel_id || st.nextId(), price, name: 'Wheel', actions };
  S.wheels.set(me.id, w);
  L.wheel = w;
  const data = { wheel_switch: true, wheel: wheelData(w, positionOf(L, 'wheel_position', 1)) };
  toChannel(L, 'live_wheel', data);
  return data;
});
route('POST', L1 + 'wheel/close', ({ me, p }) => {
  const L = hostOnly(liveOf(p.live_id), me);
  L.wheel = null;
  toChannel(L, 'live_wheel', { wheel_switch: false, wheel: null });
  return { wheel_switch: false, wheel: null };
});
route('POST', L1 + 'wheel/send', ({ me, p, base }) => {
  const L = liveOf(p.live_id);
  if (!L.wheel) fail(6705, 'The wheel is off', 400, { wheel_switch: false, wheel: null });
  const w = wheelData(L.wheel);
  // The app sends the wheel itself as the gift: its id, paid at the wheel's price.
  if (String(p.gift_id || '') !== String(L.wheel.id)) fail(6706, 'The wheel has changed', 400, { wheel_switch: true, wheel: w });
  const g = { id: L.wheel.id, coins: L.wheel.price, name: L.wheel.name };
  const position = Math.floor(Math.random() * w.action_list.length);
  const res = pay(me, L, g, p, 3, { wheel: { ...w, position }, target_action: w.action_list[position] });
  L.gift_diamonds += g.coins;
  giftEvent(L, me, g, p, base, res.gift_info);
  return res;
});

// ---- the toy extension: per live, the toys each user reports, and the viewers' extension gifts queued for the host ----
/** What a gift does on the host's toy (ExtensionAnimParam): every gift of the catalogue can be sent as an extension gift. */
const extInfo = (g) => ({ duration: 5, vibrate: Math.min(20, g.coins) });
route('GET', L1 + 'extension/gifts', ({ base }) => ({ gift_list: S.gifts.map((g) => ({ ...st.giftData(g, base), extension_info: extInfo(g) })) }));
route('POST', L1 + 'extension/open', ({ me, p }) => extSwitch(hostOnly(liveOf(p.live_id), me), true));
route('POST', L1 + 'extension/close', ({ me, p }) => extSwitch(hostOnly(liveOf(p.live_id), me), false));
route('POST', L1 + 'extension/status', ({ me, p }) => {
  let toys = [];
  try { toys = JSON.parse(p.extension_status_list || '[]'); } catch { /* none */ }
  return extToys(liveOf(p.live_id), me, toys);
});
route('POST', L1 + 'extension/disconnect', ({ me, p }) => extToys(liveOf(p.live_id), me, []));
// A heartbeat refreshes the battery and signal of the sender's toys of its type.
route('POST', L1 + 'extension/heartbeat', ({ me, p }) => {
  for (const t of extOf(liveOf(p.live_id)).toys[me.id] || []) if (t.toyType === p.toyType) Object.assign(t, { battery: int(p.battery), rssi: int(p.rssi), version: String(p.toyVersion || '') });
  return {};
});
route('POST', L1 + 'extension/send', ({ me, p, base }) => {
  const L = liveOf(p.live_id);
  if (!L.extension_switch || !hostToy(L)) fail(6801, 'The toy is not connected');
  const g = giftOf(p.gift_id);
  const res = pay(me, L, g, p, 0);
  L.extension_diamonds = (L.extension_diamonds || 0) + g.coins;
  extOf(L).queue.push({ seq_num: String(p.uuid || st.uuid()), countdown_end_ts: 0, user_info: liveUser(me, L, base),
    extension_gift_info: { gift_id: g.id, price: g.coins, name: g.name, ...extInfo(g), level_icon: '' } });
  toChannel(L, 'extension_progress', { ...progress(L), diamonds: L.diamonds });
  return res;
});
// The host hands back the play it has done (uuid: its seq_num) and takes the next of the queue.
route('POST', L1 + 'extension/consume', ({ p }) => {
  const L = liveOf(p.live_id);
  const x = extOf(L);
  if (x.current && x.current.seq_num === String(p.uuid || '')) x.current = null;
  return progress(L);
});

// ---- test hooks ----------------------------------------------------------------------------
route('GET', '__test/live', ({ p, base }) => {
  const L = p.live_id ? S.lives.get(String(p.live_id)) : liveOfConv(p.conversation_id) || [...S.lives.values()].reverse().find((x) => x.conv_id === String(p.conversation_id || ''));
  if (!L) fail(6102, 'no live');
  return { id: L.id, state: L.state, owner: L.owner, title: L.title, ticket: L.ticket, viewers: [...L.viewers.keys()], stage: L.stage,
    raised: [...L.raised], invites: [...L.invites.keys()], muted: [...L.muted], removed: [...L.removed], paid: [...L.paid], likes: L.likes, diamonds: L.diamonds,
    comments: L.comments.map((m) => ({ uuid: m.uuid, sender_id: m.sender_id, payload: m.payload })), pin: L.pin, wheel: wheelData(L.wheel),
    missions: L.missions, divide: L.divide, extension_switch: L.extension_switch, diamonds_public: L.diamonds_public,
    toys: extOf(L).toys[L.owner] || [] };
}, { auth: false });
// The channels a user's live sockets are in now.
route('GET', '__test/live_sockets', ({ p }) => ({
  channels: [...liveIo.sockets.sockets.values()].filter((s) => s.data.userId === String(p.user || '')).flatMap((s) => [...s.rooms].filter((r) => r.startsWith('ch:')).map((r) => r.slice(3))),
}), { auth: false });
