// Stand-in for the app's backend: the in-memory store and the JSON shapes the app's models read.
'use strict';
const crypto = require('crypto');
const zlib = require('zlib');

const nowSec = () => Math.floor(Date.now() / 1000);
let lastTT = 0n;
/** Message time token: milliseconds x 10000, strictly increasing (BigInt: it passes 2^53). */
function timetoken() {
  let t = BigInt(Date.now()) * 10000n;
  if (t <= lastTT) t = lastTT + 1n;
  return (lastTT = t);
}
const uuid = () => crypto.randomUUID();
let seq = 100000;
const nextId = () => String(++seq);

const S = {
  users: new Map(),        // id -> user
  byPhone: new Map(),      // digits -> id
  tokens: new Map(),       // token -> id
  passcodes: new Map(),    // digits -> passcode
  convs: new Map(),        // id -> conversation
  msgs: new Map(),         // uuid -> message (insertion order = time order)
  acked: new Set(),        // `${userId}|${uuid}` delivered and acknowledged
  readTT: new Map(),       // `${userId}|${convId}` -> BigInt time token read up to
  reports: new Map(),      // report_uuid -> {userId, uuids}
  follows: new Map(),      // userId -> Set(userId followed)
  blocks: new Map(),       // userId -> Set(userId blocked)
  friends: new Map(),      // userId -> Map(friendId -> {remark, source, since})
  friendReqs: new Map(),   // id -> {id, from, to, remark, source, state 0 pending/1 accepted/2 rejected}
  friendSync: new Map(),   // userId -> sync key (Long)
  tags: new Map(),         // userId -> [{tag_id, name, conversation_ids}]
  invites: new Map(),      // code -> {code, conv_id, inviter, expire}
  backpacks: new Map(),    // userId -> Map(giftId -> num)
  spent: new Map(),        // `${userId}|c${convId}` / `${userId}|u${userId}` -> coins spent there (levels)
  screenshots: [],         // {user, conv_id, type, source, success, live_id} reported screenshots
  mediaSaves: [],          // {user, conv_id, uuid, source} reported media saves
  giftLog: [],             // {uuid, from, to, conv_id, live_id, gift_id, coins, ts}
  media: new Map(),        // key -> {buf, type}
  presigned: new Map(),    // upload key -> signature the S3 POST must carry
  deeplinks: new Map(),    // device id -> {deeplink, meta}
  gifts: [],
  gifs: [],
  events: new Map(),       // event_id -> {event_id, conv_id, name, description, event_ts, interested: Set}
  polls: new Map(),        // poll_id -> {poll_id, conv_id, live_id, creator, question, options: [{option_id, content, voters: Set}], expiration_ts}
  goals: new Map(),        // goal_id -> {goal_id, conv_id, description, current_coin, target_coin}
  wallpapers: new Map(),   // `${userId}|${convId or ''}` -> {id, url} chosen (convId '' = all chats)
};

const list = (m, k) => { if (!m.has(k)) m.set(k, new Set()); return m.get(k); };
const friendMap = (uid) => { if (!S.friends.has(uid)) S.friends.set(uid, new Map()); return S.friends.get(uid); };
const syncKey = (uid) => S.friendSync.get(uid) || 1;
const digits = (p) => String(p || '').replace(/\D/g, '');

function createUser(o = {}) {
  const id = nextId();
  const name = o.user_name || `user${id}`;
  const u = {
    id, phone: digits(o.phone), dial_code: o.dial_code || '', user_name: name,
    nickname: o.nickname || o.fullname || name, first_name: o.first_name || null, last_name: o.last_name || null,
    email: o.email || null, portrait: o.portrait || '', bio: o.bio || '', birth: o.birth || null,
    state: o.state === undefined ? 1 : Number(o.state), created_at: nowSec(),
    coins: o.coins === undefined ? 1000 : Number(o.coins), income: 0, verified: false, vip: 0,
    links: {}, settings: {}, lat: null, lon: null, push: null,
  };
  S.users.set(id, u);
  if (u.phone) S.byPhone.set(u.phone, id);
  return u;
}
const userByName = (n) => [...S.users.values()].find((u) => u.user_name === n);

function newToken(u) { const t = crypto.randomBytes(16).toString('hex'); S.tokens.set(t, u.id); return t; }

// ---- relationships -------------------------------------------------------------------------
const isBlocked = (a, b) => list(S.blocks, a).has(b);
/**
 * The app's relationship codes (Constants.RELATIONSHIP_*): -1 self, -2 viewer blocked u, -3 u blocked
 * viewer, -4 both; 0 none, 1 viewer asked u to be friends, 2 u asked viewer, 3 friends.
 */
function relationship(viewer, u) {
  if (!viewer) return 0;
  if (viewer.id === u.id) return -1;
  const mine = isBlocked(viewer.id, u.id), theirs = isBlocked(u.id, viewer.id);
  if (mine || theirs) return mine && theirs ? -4 : mine ? -2 : -3;
  if (friendMap(viewer.id).has(u.id)) return 3;
  const pending = (from, to) => [...S.friendReqs.values()].some((r) => r.from === from && r.to === to && r.state === 0);
  return pending(viewer.id, u.id) ? 1 : pending(u.id, viewer.id) ? 2 : 0;
}

// ---- conversations -------------------------------------------------------------------------
function createConversation(type, ownerId, memberIds, extra = {}) {
  const c = {
    id: nextId(), type, owner_id: type === 2 ? ownerId : '', members: new Map(), created_at: nowSec(),
    group_name: null, portrait: null, announcement: null, category: 0, group_request_approval: 0,
    is_sensitive: 0, disable_send: 0, last_tt: null, pin_message: null, ...extra,
  };
  for (const id of memberIds) addMember(c, id, type === 2 ? (id === ownerId ? 1 : 9) : 0);
  S.convs.set(c.id, c);
  return c;
}
/** Group roles: 1 owner, 2 moderator, 3 admin, 9 member (direct chats: 0). */
function addMember(c, uid, role = c.type === 2 ? 9 : 0) {
  if (!c.members.has(uid)) c.members.set(uid, { role, mute: 0, pin: 0, performer: false, joined: nowSec() });
  return c.members.get(uid);
}
function directConversation(a, b) {
  for (const c of S.convs.values()) if (c.type === 1 && c.members.has(a) && c.members.has(b)) return c;
  return createConversation(1, a, [a, b]);
}
const convsOf = (uid) => [...S.convs.values()].filter((c) => c.members.has(uid));
const other = (c, uid) => [...c.members.keys()].reverse().find((id) => id !== uid);
const memberUsers = (c) => [...c.members.keys()].map((id) => S.users.get(id)).filter(Boolean);

// ---- messages ------------------------------------------------------------------------------
function addMessage(c, sender, o) {
  const m = {
    uuid: o.uuid || uuid(), conv_id: c.id, sender_id: sender.id, type: Number(o.type || 1),
    payload: typeof o.payload === 'string' ? o.payload : JSON.stringify(o.payload || {}),
    timetoken: timetoken(), state: 1, live_id: o.live_id || '', reactions: [],
  };
  S.msgs.set(m.uuid, m);
  c.last_tt = m.timetoken;
  S.acked.add(`${sender.id}|${m.uuid}`);
  return m;
}
/** Messages for uid that uid has not acknowledged, newer than tt (0/1 = all). */
function unreadFor(uid, tt) {
  const out = [];
  for (const m of S.msgs.values()) {
    const c = S.convs.get(m.conv_id);
    if (!c || !c.members.has(uid) || m.sender_id === uid || S.acked.has(`${uid}|${m.uuid}`)) continue;
    if (tt > 1n && m.timetoken <= tt) continue;
    if (isBlocked(uid, m.sender_id)) continue;
    out.push(m);
  }
  return out;
}
/** Records that the messages sent under a report uuid reached uid. */
function ack(uid, uuids) { for (const u of uuids) S.acked.add(`${uid}|${u}`); }
function newReport(uid, uuids) { const r = uuid(); S.reports.set(r, { userId: uid, uuids }); return r; }

// ---- images made on the fly: tiny solid PNGs and GIFs --------------------------------------
function crc32(buf) {
  let c, crc = 0xffffffff;
  for (let n = 0; n < buf.length; n++) {
    c = (crc ^ buf[n]) & 0xff;
    for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
    crc = (crc >>> 8) ^ c;
  }
  return (crc ^ 0xffffffff) >>> 0;
}
function png(rgb, size = 16) {
  const chunk = (type, data) => {
    const len = Buffer.alloc(4); len.writeUInt32BE(data.length);
    const td = Buffer.concat([Buffer.from(type), data]);
    const crc = Buffer.alloc(4); crc.writeUInt32BE(crc32(td));
    return Buffer.concat([len, td, crc]);
  };
  const ihdr = Buffer.alloc(13); ihdr.writeUInt32BE(size, 0); ihdr.writeUInt32BE(size, 4); ihdr[8] = 8; ihdr[9] = 2;
  const row = Buffer.concat([Buffer.from([0]), Buffer.alloc(size * 3).map((_, i) => rgb[i % 3])]);
  const raw = Buffer.concat(Array(size).fill(row));
  return Buffer.concat([Buffer.from([0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a]), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(raw)), chunk('IEND', Buffer.alloc(0))]);
}
function gif(rgb) {
  return Buffer.from([0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, 0x80, 0, 0, ...rgb, 0, 0, 0,
    0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b]);
}
const colour = (s) => { const h = crypto.createHash('md5').update(String(s)).digest(); return [h[0], h[1], h[2]]; };

/** Protocol Buffers wire format: a varint, and fields by number (length-delimited, float, varint). */
const varint = (n) => { const b = []; do { b.push((n & 0x7f) | (n > 0x7f ? 0x80 : 0)); n >>>= 7; } while (n); return Buffer.from(b); };
const pbBytes = (no, buf) => Buffer.concat([varint((no << 3) | 2), varint(buf.length), Buffer.from(buf)]);
const pbFloat = (no, v) => { const b = Buffer.alloc(5); b[0] = (no << 3) | 5; b.writeFloatLE(v, 1); return b; };
const pbInt = (no, v) => Buffer.concat([varint(no << 3), varint(v)]);
/**
 * An SVGA 2.x animation: a zlib-deflated MovieEntity { 1 version, 2 params { 1 viewBoxWidth, 2 viewBoxHeight, 3 fps,
 * 4 frames }, 3 images <key, PNG>, 4 sprites { 1 imageKey, 2 frames { 1 alpha, 2 layout { x, y, width, height },
 * 3 transform { a, b, c, d, tx, ty } } } }: the PNG grows from half to full size and fades out over 30 frames at 20 fps.
 */
function svga(image, size = 200, frames = 30) {
  const frame = (f) => {
    const k = 0.5 + f / (frames - 1) / 2;
    return pbBytes(2, Buffer.concat([pbFloat(1, 1 - f / frames),
      pbBytes(2, Buffer.concat([pbFloat(1, 0), pbFloat(2, 0), pbFloat(3, size), pbFloat(4, size)])),
      pbBytes(3, Buffer.concat([pbFloat(1, k), pbFloat(4, k), pbFloat(5, size * (1 - k) / 2), pbFloat(6, size * (1 - k) / 2)]))]));
  };
  return zlib.deflateSync(Buffer.concat([pbBytes(1, '2.0'),
    pbBytes(2, Buffer.concat([pbFloat(1, size), pbFloat(2, size), pbInt(3, 20), pbInt(4, frames)])),
    pbBytes(3, Buffer.concat([pbBytes(1, 'gift'), pbBytes(2, image)])),
    pbBytes(4, Buffer.concat([pbBytes(1, 'gift'), ...Array.from({ length: frames }, (_, f) => frame(f))]))]));
}

// ---- catalogue: gifts and GIFs (gifts of 50 coins and more carry a full-screen SVGA effect) -------
[['Rose', 1], ['Heart', 5], ['Star', 10], ['Crown', 50], ['Rocket', 100], ['Castle', 500]].forEach(([name, coins], i) => {
  const id = String(i + 1);
  S.media.set(`gift/${id}.png`, { buf: png(colour(name)), type: 'image/png' });
  if (coins >= 50) S.media.set(`gift/${id}.svga`, { buf: svga(png(colour(name), 64)), type: 'application/octet-stream' });
  S.gifts.push({ id, name, coins, common: coins <= 10, image: `gift/${id}.png`, effect: coins >= 50 ? `gift/${id}.svga` : null });
});
['hello', 'happy', 'love', 'cat', 'dog', 'party', 'thanks', 'wow', 'sad', 'dance', 'hello cat', 'love party']
  .forEach((tags, i) => {
    const id = `g${i + 1}`;
    S.media.set(`gif/${id}.gif`, { buf: gif(colour(tags)), type: 'image/gif' });
    S.gifs.push({ id, tags: tags.split(' ') });
  });
for (let lv = 1; lv <= 5; lv++) S.media.set(`level/${lv}.png`, { buf: png(colour(`level${lv}`)), type: 'image/png' });
const LEVELS = [0, 10, 100, 500, 2000, 10000]; // coins spent in a conversation for levels 0..5
function levelOf(spent) {
  let lv = 0;
  while (lv + 1 < LEVELS.length && spent >= LEVELS[lv + 1]) lv++;
  return { level: lv, valid_amount: spent, level_amount: LEVELS[lv], next_level_amount: LEVELS[Math.min(lv + 1, LEVELS.length - 1)] };
}

// ---- JSON shapes ---------------------------------------------------------------------------
const media = (base, p) => (!p ? '' : /^https?:\/\//.test(p) ? p : `${base}/media/${p}`);

function loginData(u, token, base) {
  return {
    id: u.id, user_name: u.user_name, nickname: u.nickname, first_name: u.first_name, last_name: u.last_name,
    mobile_phone: u.phone, email: u.email, portrait: media(base, u.portrait), lat: u.lat, lon: u.lon,
    country: null, country_code: u.dial_code || null, region: null, city: null, timezone: null, token,
    state: u.state, is_anonymous: false, setup_process: [], created_at: u.created_at, negCoinInt: u.coins < 0 ? 1 : 0,
  };
}
function userData(u, viewer, base) {
  const self = viewer && viewer.id === u.id;
  return {
    id: u.id, user_name: u.user_name, nickname: u.nickname, portrait: media(base, u.portrait),
    portrait_hd: media(base, u.portrait), portrait_icon: null, email: self ? u.email : null, bio: u.bio,
    twitter_link: u.links.twitter_link || null, instagram_link: u.links.instagram_link || null,
    tiktok_link: u.links.tiktok_link || null, youtube_link: u.links.youtube_link || null,
    mobile: self ? u.phone : null, verified: u.verified, mute_timestamp: 0, show_vip_badge: u.vip,
    show_exclusive_profile: 0, relationship: relationship(viewer, u), website_list: [],
    show_balance: !!self, settings_income_enabled: !!self, settings_my_membership: !!self,
    settings_show_coins: !!self, settings_payment_cards: false,
  };
}
const baseUser = (u, base) => ({ user_id: u.id, user_name: u.user_name, nickname: u.nickname, portrait: media(base, u.portrait) });
const recipient = (u, viewer, base) => ({
  id: u.id, nickname: u.nickname, user_name: u.user_name, portrait: media(base, u.portrait),
  chat_state: isBlocked(viewer.id, u.id) ? 0 : 1, relationship: relationship(viewer, u),
});
function groupMember(c, u, base) {
  const m = c.members.get(u.id) || {};
  return {
    user_id: u.id, user_name: u.user_name, nickname: u.nickname, portrait: media(base, u.portrait),
    user_role: m.role || 0, portrait_icon: null, online: false,
    level: levelOf(S.spent.get(`${u.id}|c${c.id}`) || 0).level, is_performer: !!m.performer, show_vip_badge: !!u.vip,
  };
}
const friendInfo = (u, base, extra = {}) => ({ ...baseUser(u, base), id: null, state: null, remark: null, source: null, ...extra });
/** The running lives of c as the app lists them (LiveWithUserData). */
const liveList = (c, base) => [...(S.lives || new Map()).values()].filter((L) => L.conv_id === c.id && L.state === 1).map((L) => {
  const u = S.users.get(L.owner);
  return { user_info: { user_id: u.id, user_name: u.user_name, portrait_icon: null, nickname: u.nickname, portrait: media(base, u.portrait), bio: u.bio || '' },
    live_id: L.id, paid_live: L.ticket ? 1 : 0, extension_switch: L.extension_switch ? 1 : 0, title: L.title };
});
function conversationInfo(c, viewer, base) {
  const me = c.members.get(viewer.id) || {};
  return {
    id: c.id, type: c.type, mute: me.mute || 0, recipients: memberUsers(c).map((u) => recipient(u, viewer, base)),
    owner_id: c.owner_id, user_role: me.role || 0, group_name: c.group_name, announcement: c.announcement,
    portrait: media(base, c.portrait), state: 1, permanent_tips: null, event_data: null,
    last_message_timestamp: c.last_tt === null ? null : Number(c.last_tt / 10000000n), pin: me.pin || 0,
    official: 0, gift_list_index: 0, has_live: liveList(c, base).length ? 1 : 0, has_event: 0,
  };
}
function conversationResponse(c, viewer, base) {
  const me = c.members.get(viewer.id) || {};
  const owner = S.users.get(c.owner_id);
  const peer = c.type === 1 ? S.users.get(other(c, viewer.id)) : null;
  return {
    id: c.id, type: c.type, recipients: memberUsers(c).map((u) => recipient(u, viewer, base)),
    group_name: c.group_name, owner_id: c.owner_id, state: peer && isBlocked(viewer.id, peer.id) ? 0 : 1,
    portrait: media(base, c.portrait), member_count: c.members.size,
    level: levelOf(S.spent.get(`${viewer.id}|c${c.id}`) || 0).level, mute: me.mute || 0,
    owner: owner ? { user_id: owner.id, user_name: owner.user_name, nickname: owner.nickname,
      portrait: media(base, owner.portrait), bio: owner.bio, portrait_icon: null } : null,
    announcement: c.announcement, is_supported: 1, permanent_tips: null, pin_message_info: pinInfo(c, base),
    disable_send_info: c.disable_send ? { disable_send: c.disable_send, content: '', show_switch: c.type === 2 && me.role === 1 ? 1 : 0, end_timestamp: 0 } : null,
    live_status: false, event_data_list: eventList(c, viewer), performer_data: null, role: me.role || 0, online: 0,
    pin: me.pin || 0, official: 0, disable_rank_list: 1, rule_list: RULES[me.role] || [], gift_list_index: 0,
    wallpaper_url_new: wallpaperOf(viewer, c), performer_list: performerList(c), live_list: liveList(c, base), event_data_list_max_num: 3,
    goal_data: goalOf(c), poll_data: pollOf(c, viewer, base),
  };
}
/** The pinned message of c (PinMessageInfo), or null. */
function pinInfo(c, base) {
  const m = c.pin_msg && S.msgs.get(c.pin_msg);
  const s = m && S.users.get(m.sender_id);
  if (!m || !s || m.state !== 1) return null;
  let payload = {};
  try { payload = JSON.parse(m.payload); } catch { /* kept empty */ }
  return { user_info: { user_id: s.id, user_name: s.user_name, portrait_icon: null, nickname: s.nickname, portrait: media(base, s.portrait), bio: s.bio || '' }, payload, type: m.type };
}
/**
 * What each group role may do (ConversationResponseData.rule_list): 1 admins, 2 moderators,
 * 3 performers, 6 remove from a live, 7 remove from the group.
 */
const RULES = { 1: [1, 2, 3, 6, 7], 2: [1, 3, 6, 7], 3: [3, 6, 7] };
const eventData = (e, viewer) => ({
  event_id: e.event_id, name: e.name, description: e.description, event_ts: e.event_ts, switch_start_ts: e.event_ts - 600,
  is_interest: !!viewer && e.interested.has(viewer.id), is_owner_interest: e.interested.has((S.convs.get(e.conv_id) || {}).owner_id),
});
const eventList = (c, viewer) => [...S.events.values()].filter((e) => e.conv_id === c.id)
  .sort((a, b) => a.event_ts - b.event_ts).map((e) => eventData(e, viewer));
const performerList = (c) => [...c.members.entries()].filter(([, m]) => m.performer)
  .map(([user_id, m]) => ({ user_id, invalid_ts: m.performer.invalid_ts }));
const goalData = (g) => ({ goal_id: g.goal_id, description: g.description, current_coin: g.current_coin, target_coin: g.target_coin });
const goalOf = (c) => { const g = [...S.goals.values()].find((x) => x.conv_id === c.id); return g ? goalData(g) : null; };
function pollData(p, viewer, base) {
  const total = p.options.reduce((n, o) => n + o.voters.size, 0);
  const mine = viewer && p.options.find((o) => o.voters.has(viewer.id));
  const creator = S.users.get(p.creator);
  return {
    poll_id: p.poll_id, question: p.question, expiration_ts: p.expiration_ts, current_user_option: mine ? mine.option_id : '-1',
    option_vote_ratio: p.options.map((o) => ({
      option_id: o.option_id, option_content: o.content, ratio: total ? Math.floor((100 * o.voters.size) / total) : 0,
      vote_user_count: o.voters.size, vote_user_list: [...o.voters].slice(0, 3).map((id) => S.users.get(id))
        .map((u) => ({ user_id: u.id, user_name: u.user_name, nickname: u.nickname, portrait: media(base, u.portrait) })),
    })),
    total_vote_count: total,
    creator_data: { user_id: creator.id, user_name: creator.user_name, nickname: creator.nickname, portrait: media(base, creator.portrait), portrait_icon: null },
  };
}
const pollOf = (c, viewer, base) => {
  const p = [...S.polls.values()].reverse().find((x) => x.conv_id === c.id && !x.live_id && x.expiration_ts > nowSec());
  return p ? pollData(p, viewer, base) : null;
};
const wallpaperOf = (viewer, c) => {
  const w = S.wallpapers.get(`${viewer.id}|${c.id}`) || S.wallpapers.get(`${viewer.id}|`);
  return w && w.url ? w.url : null;
};

/** One message as the socket delivers it to viewer (VenusDirectMessage). */
function directMessage(m, viewer, base) {
  const c = S.convs.get(m.conv_id);
  const s = S.users.get(m.sender_id);
  const peer = c.type === 1 ? S.users.get(other(c, viewer.id)) : null;
  const read = m.sender_id === viewer.id || (S.readTT.get(`${viewer.id}|${c.id}`) || 0n) >= m.timetoken ? 1 : 0;
  return {
    uuid: m.uuid, timetoken: m.timetoken, sender_id: m.sender_id, conversation_id: c.id, type: m.type,
    payload: m.payload, read, state: m.state, user_role: (c.members.get(m.sender_id) || {}).role || 0,
    c_data: { type: c.type, name: c.type === 2 ? c.group_name || '' : peer ? peer.nickname : '',
      portrait: media(base, c.type === 2 ? c.portrait : peer && peer.portrait), owner_id: c.owner_id || '', official: 0,
      pin: (c.members.get(viewer.id) || {}).pin || 0 },
    target_user_ids: [], sender_name: s.nickname, sender_username: s.user_name, sender_portrait: media(base, s.portrait),
    portrait_icon: null, show_vip_badge: s.vip, reactions: m.reactions, reaction_last_ts: 0,
    report_uuid: null, issued_tt: null, issued_num: null,
  };
}
/** A gift's full-screen effect as GiftInfo.special_effect reads it. */
const giftEffect = (g, base) => ({ show: !!g.effect, img: media(base, g.effect) });
function giftData(g, base) {
  return { id: g.id, coins: g.coins, name: g.name, image: media(base, g.image), extension_info: null,
    gift_info: g.effect ? { gift_type: 0, system_message: { content: '' }, special_effect: giftEffect(g, base), audio: null,
      card: { img: '', content: null, highlight: false, duration_me: null, duration_host: null, duration_viewer: null }, ext_data: null } : null };
}

module.exports = {
  S, nowSec, timetoken, uuid, nextId, digits, list, friendMap, syncKey, createUser, userByName, newToken, relationship,
  isBlocked, createConversation, addMember, directConversation, convsOf, other, memberUsers, addMessage, unreadFor,
  ack, newReport, png, colour, levelOf, LEVELS, media, loginData, userData, baseUser, recipient, groupMember,
  friendInfo, liveList, conversationInfo, conversationResponse, directMessage, giftData, giftEffect,
  RULES, eventData, eventList, goalData, pollData,
};
