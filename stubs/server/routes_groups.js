// Stand-in for the app's backend: group roles and performers, events, polls and goals, other users'
// profiles and website links, the share template, and chat wallpapers. Loaded after routes.js; a path
// registered here replaces the one there.
'use strict';
const st = require('./store');
const { S } = st;
const { route, fail, liveIo, J } = require('./server');

const V1 = 'api/v1/';
const int = (v, d = 0) => (Number.isFinite(parseInt(v, 10)) ? parseInt(v, 10) : d);
const roleOf = (c, uid) => (c.members.get(uid) || {}).role || 0;
function groupOf(id, me, roles) {
  const c = S.convs.get(String(id || ''));
  if (!c || !c.members.has(me.id)) fail(1301, 'Conversation not found');
  if (c.type !== 2) fail(1301, 'Not a group');
  if (roles && !roles.includes(roleOf(c, me.id))) fail(1302, 'You do not have permission to do this');
  return c;
}
function memberOf(c, uid) {
  const m = c.members.get(String(uid || ''));
  if (!m) fail(1322, 'Not a member');
  return m;
}
/** Live-socket event to everyone on the conversation's channel. */
const toChannel = (c, event, payload) => liveIo.to(`ch:${c.id}`).emit(event, J(payload));

// ---- roles: 1 owner, 2 moderator, 3 admin, 9 member ----------------------------------------
const setRole = (role, need, from) => ({ me, p }) => {
  const c = groupOf(p.id, me, need);
  const uid = String(p.target_user_id || '');
  const m = memberOf(c, uid);
  if (uid === c.owner_id) fail(1302, 'The owner\'s role cannot change');
  if (from && m.role !== from) fail(1323, 'This member does not have that role');
  m.role = role;
  return {};
};
route('POST', V1 + 'dm/conversation/group/make_admin', setRole(3, [1, 2]));
route('POST', V1 + 'dm/conversation/group/remove_admin', setRole(9, [1, 2], 3));
route('POST', V1 + 'dm/conversation/group/add_moderator', setRole(2, [1]));
route('POST', V1 + 'dm/conversation/group/remove_moderator', setRole(9, [1], 2));

// ---- performers ----------------------------------------------------------------------------
const MAX_PERFORMERS = 3;
const performers = (c) => [...c.members.values()].filter((m) => m.performer && m.performer.invalid_ts > st.nowSec()).length;
route('GET', V1 + 'dm/conversation/performer/check', ({ me, p }) => {
  const c = groupOf(p.conversation_id, me, [1, 2, 3]);
  if (performers(c) >= MAX_PERFORMERS) fail(1330, `A group can have up to ${MAX_PERFORMERS} performers`);
  return { max_limit: MAX_PERFORMERS };
});
route('POST', V1 + 'dm/conversation/make_performer', ({ me, p }) => {
  const c = groupOf(p.conversation_id, me, [1, 2, 3]);
  const m = memberOf(c, p.target_user_id);
  const days = int(p.valid_time), rate = int(p.take_rate, -1);
  if (days <= 0) fail(1331, 'Please choose how long the performer is valid');
  if (rate < 0 || rate > 100) fail(1332, 'Please choose a take rate');
  if (!m.performer && performers(c) >= MAX_PERFORMERS) fail(1330, `A group can have up to ${MAX_PERFORMERS} performers`);
  m.performer = { invalid_ts: st.nowSec() + days * 86400, take_rate: rate };
  return {};
});
route('POST', V1 + 'dm/conversation/remove_performer', ({ me, p }) => {
  const c = groupOf(p.conversation_id, me, [1, 2, 3]);
  memberOf(c, p.target_user_id).performer = false;
  return {};
});

// ---- events --------------------------------------------------------------------------------
function eventOf(me, id, roles) {
  const e = S.events.get(String(id || ''));
  if (!e) fail(1340, 'This event no longer exists');
  return { e, c: groupOf(e.conv_id, me, roles) };
}
function eventFields(e, p) {
  if (p.name !== undefined) {
    if (!String(p.name).trim()) fail(1341, 'Please enter an event name');
    e.name = String(p.name);
  }
  if (p.description !== undefined) e.description = String(p.description);
  if (p.event_ts !== undefined) {
    if (int(p.event_ts) <= st.nowSec()) fail(1342, 'Please choose a time in the future');
    e.event_ts = int(p.event_ts);
  }
}
const eventsChanged = (c) => toChannel(c, 'group_event_list', { event_data_list: st.eventList(c, null) });
route('POST', V1 + 'dm/conversation/event/create', ({ me, p }) => {
  const c = groupOf(p.conversation_id, me, [1, 2, 3]);
  if (st.eventList(c, me).length >= 3) fail(1343, 'A group can have up to 3 events');
  const e = { event_id: st.nextId(), conv_id: c.id, name: '', description: '', event_ts: 0, interested: new Set() };
  eventFields(e, { name: p.name || '', description: p.description || '', event_ts: p.event_ts || 0 });
  S.events.set(e.event_id, e);
  eventsChanged(c);
  return {};
});
route('POST', V1 + 'dm/conversation/event/update', ({ me, p }) => {
  const { e, c } = eventOf(me, p.event_id, [1, 2, 3]);
  eventFields(e, p);
  eventsChanged(c);
  return {};
});
route('POST', V1 + 'dm/conversation/event/cancel', ({ me, p }) => {
  const { e, c } = eventOf(me, p.event_id, [1, 2, 3]);
  S.events.delete(e.event_id);
  eventsChanged(c);
  return {};
});
route('POST', V1 + 'dm/conversation/event/interest', ({ me, p }) => {
  const { e } = eventOf(me, p.event_id);
  if (int(p.is_interest) === 1) e.interested.add(me.id); else e.interested.delete(me.id);
  return {};
});
route('GET', V1 + 'dm/conversation/event/detail', ({ me, p }) => st.eventData(eventOf(me, p.event_id).e, me));

// ---- polls ---------------------------------------------------------------------------------
function pollOf(me, id) {
  const poll = S.polls.get(String(id || ''));
  if (!poll) fail(1350, 'This poll no longer exists');
  return { poll, c: groupOf(poll.conv_id, me) };
}
function createPoll({ me, p, base }, liveId) {
  const c = groupOf(p.conversation_id, me, [1, 2, 3]);
  let options = [];
  try { options = JSON.parse(String(p.options || '[]')); } catch { fail(1351, 'Invalid options'); }
  options = options.map((o) => String(o).trim()).filter(Boolean);
  if (!String(p.question || '').trim()) fail(1352, 'Please enter a question');
  if (options.length < 2) fail(1353, 'A poll needs at least 2 options');
  if (int(p.valid_time) <= 0) fail(1354, 'Please choose how long the poll runs');
  const poll = {
    poll_id: st.nextId(), conv_id: c.id, live_id: liveId, creator: me.id, question: String(p.question).trim(),
    options: options.map((content) => ({ option_id: st.nextId(), content, voters: new Set() })),
    expiration_ts: st.nowSec() + int(p.valid_time),
  };
  S.polls.set(poll.poll_id, poll);
  const data = st.pollData(poll, null, base);
  if (liveId) toChannel(c, 'live_poll', { live_id: liveId, state: 1, poll_data: data });
  else toChannel(c, 'group_poll', { state: 1, poll_data: data });
  return st.pollData(poll, me, base);
}
route('POST', V1 + 'dm/conversation/poll/create', (ctx) => createPoll(ctx, ''));
route('POST', V1 + 'dm/live/poll/create', (ctx) => createPoll(ctx, String(ctx.p.live_id || '') || fail(1355, 'Missing live')));
route('GET', V1 + 'dm/conversation/poll/detail', ({ me, p, base }) => st.pollData(pollOf(me, p.poll_id).poll, me, base));
route('POST', V1 + 'dm/conversation/poll/delete', ({ me, p }) => {
  const { poll, c } = pollOf(me, p.poll_id);
  if (poll.creator !== me.id && ![1, 2, 3].includes(roleOf(c, me.id))) fail(1302, 'You do not have permission to do this');
  S.polls.delete(poll.poll_id);
  if (poll.live_id) toChannel(c, 'live_poll', { live_id: poll.live_id, state: 0, poll_data: null });
  else toChannel(c, 'group_poll', { state: 0, poll_data: null });
  return {};
});
route('POST', V1 + 'dm/conversation/poll/vote', ({ me, p, base }) => {
  const { poll } = pollOf(me, p.poll_id);
  if (poll.expiration_ts <= st.nowSec()) fail(1356, 'This poll has ended');
  const option = poll.options.find((o) => o.option_id === String(p.option_id || ''));
  if (!option) fail(1357, 'No such option');
  for (const o of poll.options) o.voters.delete(me.id);
  option.voters.add(me.id);
  return { poll_data: st.pollData(poll, me, base) };
});
route('GET', V1 + 'dm/conversation/poll/option/users', (ctx) => {
  const poll = [...S.polls.values()].find((x) => x.options.some((o) => o.option_id === String(ctx.p.option_id || '')));
  if (!poll) fail(1350, 'This poll no longer exists');
  const c = groupOf(poll.conv_id, ctx.me);
  const option = poll.options.find((o) => o.option_id === String(ctx.p.option_id));
  return ctx.page([...option.voters]).map((id) => st.groupMember(c, S.users.get(id), ctx.base));
});

// ---- goals ---------------------------------------------------------------------------------
function goalOf(me, id, roles) {
  const g = S.goals.get(String(id || ''));
  if (!g) fail(1360, 'This goal no longer exists');
  return { g, c: groupOf(g.conv_id, me, roles) };
}
function goalFields(g, p) {
  if (p.target_coin !== undefined) {
    if (int(p.target_coin) <= 0) fail(1361, 'Please enter the coins to reach');
    g.target_coin = int(p.target_coin);
  }
  if (p.description !== undefined) {
    if (!String(p.description).trim()) fail(1362, 'Please describe the goal');
    g.description = String(p.description);
  }
}
route('POST', V1 + 'dm/conversation/goal/create', ({ me, p }) => {
  const c = groupOf(p.conversation_id, me, [1, 2, 3]);
  if ([...S.goals.values()].some((g) => g.conv_id === c.id)) fail(1363, 'This group already has a goal');
  const g = { goal_id: st.nextId(), conv_id: c.id, description: '', current_coin: 0, target_coin: 0 };
  goalFields(g, { description: p.description || '', target_coin: p.target_coin || 0 });
  S.goals.set(g.goal_id, g);
  toChannel(c, 'group_goal', { state: true, goal_data: st.goalData(g) });
  return st.goalData(g);
});
route('POST', V1 + 'dm/conversation/goal/update', ({ me, p }) => {
  const { g, c } = goalOf(me, p.goal_id, [1, 2, 3]);
  goalFields(g, p);
  toChannel(c, 'group_goal', { state: true, goal_data: st.goalData(g) });
  return {};
});
route('POST', V1 + 'dm/conversation/goal/delete', ({ me, p }) => {
  const { g, c } = goalOf(me, p.goal_id, [1, 2, 3]);
  S.goals.delete(g.goal_id);
  toChannel(c, 'group_goal', { state: false, goal_data: null });
  return {};
});
route('GET', V1 + 'dm/conversation/goal/detail', ({ me, p }) => st.goalData(goalOf(me, p.goal_id).g));

// ---- profiles of other users, website links, share template ---------------------------------
// Each site's own limit on the handle part of the link, as the sites themselves allow.
const WEBSITES = [['Twitter', 'twitter_link', 'https://twitter.com/', 15], ['Instagram', 'instagram_link', 'https://instagram.com/', 30],
  ['TikTok', 'tiktok_link', 'https://tiktok.com/@', 24], ['YouTube', 'youtube_link', 'https://youtube.com/@', 30]];
function websites(u, base, all) {
  return WEBSITES.filter(([, field]) => all || u.links[field]).map(([name, field, url, maxLen]) => {
    const key = `website/${field}.png`;
    if (!S.media.has(key)) S.media.set(key, { buf: st.png(st.colour(name)), type: 'image/png' });
    return { website_name: name, website_icon: `${base}/media/${key}`, website_img: `${base}/media/${key}`,
      website_link: u.links[field] || '', website_base_url: url, website_field_name: field, tips: null, max_len: maxLen };
  });
}
const profile = (u, me, base, c) => ({ ...st.userData(u, me, base), website_list: websites(u, base, false),
  role: c && c.members.has(u.id) ? roleOf(c, u.id) : c ? 0 : null });
route('GET', V1 + 'core/appuser/me', ({ me, base }) => profile(me, me, base, null));
route('GET', V1 + 'core/appuser/user_detail', ({ me, p, base }) => {
  const u = p.user_id ? S.users.get(String(p.user_id)) : st.userByName(p.user_name);
  if (!u) fail(1101, 'User not found');
  const c = p.conversation_id ? S.convs.get(String(p.conversation_id)) : null;
  return profile(u, me, base, c && c.members.has(me.id) ? c : null);
});
route('GET', V1 + 'core/appuser/other_website', ({ me, base }) => ({ other_website_list: websites(me, base, true) }));
route('GET', V1 + 'core/system/init/share_template', () => ({
  type: 'group_invite', version: 1, template_js: '', misc: { twitter_via: 'venus' },
}));

// ---- chat wallpapers -------------------------------------------------------------------------
const FEATURED = ['Dawn', 'Sea', 'Forest', 'Dusk', 'Night', 'Sand'];
function wallpapers(me, convId, base) {
  const chosen = S.wallpapers.get(`${me.id}|${convId}`) || {};
  const featured = FEATURED.map((name, i) => {
    const key = `wallpaper/${i + 1}.png`;
    if (!S.media.has(key)) S.media.set(key, { buf: st.png(st.colour(name), 32), type: 'image/png' });
    return { id: i + 1, url: `${base}/media/${key}`, selected: chosen.id === i + 1 };
  });
  const customize = [...new Set([...S.wallpapers.entries()].filter(([k, w]) => k.startsWith(`${me.id}|`) && !w.id && w.url)
    .map(([, w]) => w.url))].map((url) => ({ id: null, url, selected: !chosen.id && chosen.url === url }));
  return { customize, featured };
}
function setWallpaper({ me, p, base }, convId) {
  if (!me.vip) fail(1370, 'Chat wallpapers are a Plus feature');
  const id = p.id === undefined || p.id === '' ? null : int(p.id);
  if (id !== null && (id < 1 || id > FEATURED.length)) fail(1371, 'No such wallpaper');
  const url = id !== null ? null : String(p.url || '');
  if (id === null && url) S.wallpapers.set(`${me.id}|${convId}`, { id: null, url });
  else if (id !== null) S.wallpapers.set(`${me.id}|${convId}`, { id, url: `${base}/media/wallpaper/${id}.png` });
  else S.wallpapers.delete(`${me.id}|${convId}`);
  return wallpapers(me, convId, base);
}
route('GET', V1 + 'core/appuser/setting/chat_wallpaper/list', ({ me, base }) => wallpapers(me, '', base));
route('POST', V1 + 'core/appuser/setting/set_chat_wallpaper', (ctx) => setWallpaper(ctx, ''));
route('GET', V1 + 'dm/conversation/get_conversation_wallpaper_list_v2', ({ me, p, base }) => {
  const c = S.convs.get(String(p.conversation_id || ''));
  if (!c || !c.members.has(me.id)) fail(1301, 'Conversation not found');
  return wallpapers(me, c.id, base);
});
route('POST', V1 + 'dm/conversation/set_conversation_wallpaper_v2', (ctx) => {
  const c = S.convs.get(String(ctx.p.conversation_id || ''));
  if (!c || !c.members.has(ctx.me.id)) fail(1301, 'Conversation not found');
  return setWallpaper(ctx, c.id);
});

// ---- test hooks ------------------------------------------------------------------------------
/** Makes a user a Plus (VIP) member or not. */
route('POST', '__test/vip', ({ p }) => {
  const u = S.users.get(String(p.user)) || st.userByName(p.user) || fail(1101, `no user ${p.user}`);
  u.vip = int(p.on, 1);
  return {};
}, { auth: false });
