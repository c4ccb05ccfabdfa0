// Stand-in for the app's backend: private calls (dm/call/*) and shows (dm/show/*) with their app-socket
// pushes ('call', 'show') and live-socket pushes to the conversation's channel ('call_state',
// 'call_deduct', 'call_camera', 'show_state', 'show_deduct', 'show_camera', 'show_duration'); coin
// packages, balance, bonuses, saved cards and card charges (never paid: no card passes the 3-D Secure
// step here), Google Play receipts (credited only for a purchase the billing stand-in reports, which
// only a test can set) and subscriptions. Loaded after routes_live.js.
'use strict';
const crypto = require('crypto');
const st = require('./store');
const { S } = st;
const { route, routes, fail, liveIo, emitUser, J } = require('./server');

const V1 = 'api/v1/';
const int = (v, d = 0) => (Number.isFinite(parseInt(v, 10)) ? parseInt(v, 10) : d);
S.calls = new Map();          // call or show id -> {id, kind 'call'|'show', conv_id, caller, callee, price, state, ...}
S.callSettings = new Map();   // userId -> {switch, price, show_price} what the price web page would set
S.cards = new Map();          // userId -> [card]
S.intents = new Map();        // payment intent id -> {id, user, product_id, status}
S.receipts = new Map();       // purchase token -> {user, product_id, coins}
S.iapFailures = [];           // {user, product_id, fail_reason, transaction_id}
S.bonusActions = [];          // {user, action, order_id, charge_response_code}
const ENDED = ['ended', 'declined', 'cancelled'];

function userOf(id) { const u = S.users.get(String(id)); if (!u) fail(1101, 'User not found'); return u; }

// ---- coins: packages, balance, bonuses ------------------------------------------------------
// method 1 pays with Google Play, method 2 with a card.
const PACKAGES = [
  ['coins_100', 100, 0, 0.99, 1], ['coins_500', 500, 50, 4.99, 1, 'big_deal'], ['coins_1000', 1000, 150, 9.99, 1],
  ['coins_2000', 2000, 400, 19.99, 1], ['coins_5000', 5000, 1250, 49.99, 2], ['coins_10000', 10000, 3000, 99.99, 2],
].map(([iap, coins, bonus, price, method, icon]) => ({
  id: `p_${iap}`, iap_product_id: iap, coins, extra: bonus, price, method, bonus, activity_icon: icon || null,
}));
const SUBSCRIPTIONS = ['plus_monthly', 'plus_yearly'];
const packageOf = (id) => PACKAGES.find((p) => p.id === String(id) || p.iap_product_id === String(id));

route('GET', V1 + 'pay/product/charge-products-android', (ctx) => {
  const first = int(ctx.p.is_first_recharge) === 1 && !ctx.me.recharged;
  ctx.dataExt = { title: first ? 'First recharge' : 'Recharge coins', identifier: first ? 'first_recharge' : 'standard' };
  return PACKAGES;
});
route('GET', V1 + 'pay/charge/show_bonus_tips', ({ me }) => ({
  icon: '', show: me.recharged ? 1 : 0, text: 'Pay with a card and get 5% more coins', end_timestamp: 0, recharged: !!me.recharged,
}));
/** The offer for one package (the first-recharge offer when none is named): coins, bonus and how it can be paid. */
route('GET', V1 + 'pay/charge/product_bonus', ({ me, p }) => {
  const pkg = p.product_id ? packageOf(p.product_id) || fail(3204, 'This product is not available') : PACKAGES[1];
  const first = int(p.is_first_recharge) === 1 && !me.recharged;
  const bonus = pkg.bonus + (first ? pkg.coins : 0);
  return {
    product_id: pkg.id, total_price: pkg.price, bonus_coins: bonus, coins: pkg.coins, with_bonus_coins: pkg.coins + bonus,
    iap_product_id: pkg.iap_product_id, text: first ? 'Double coins on your first recharge' : '',
    first_recharge_payment_list: first ? [
      { payment_method_name: 'Google', extra_rewards: null },
      { payment_method_name: 'Card', extra_rewards: S.gifts.length ? [{ type: 'gift', gift_id: S.gifts[0].id, image: '', title: S.gifts[0].name || 'Gift', desc: 'Extra gift for a card payment' }] : null },
    ] : null,
    has_card: cardsOf(me).length > 0, tax: null,
  };
});
route('GET', V1 + 'pay/charge/show_recharge_bonus', ({ me }) => ({ show_recharge_bonus: me.recharged ? 0 : 1, recharge_btn_action: 1, url: '' }));
route('POST', V1 + 'pay/charge/recharge_bonus_action', ({ me, p }) => {
  S.bonusActions.push({ user: me.id, action: int(p.action), order_id: p.order_id || null, charge_response_code: p.charge_response_code === undefined ? null : int(p.charge_response_code) });
  return {};
});

// ---- cards and card charges ----------------------------------------------------------------
const cardsOf = (u) => S.cards.get(u.id) || [];
route('GET', V1 + 'pay/account/payment_methods/list', ({ me }) => ({
  credit_cards: cardsOf(me),
  balance: { payment_key_id: 'balance', balance: 0, balance_yuan: 0, currency: { code: 'USD', symbol: '$' }, default: 0 },
  bonus_rat: '5%',
}));
route('POST', V1 + 'pay/account/set_default_payment_method', ({ me, p }) => {
  const card = cardsOf(me).find((c) => c.payment_key_id === String(p.payment_key_id || '')) || fail(3101, 'This card is not linked');
  cardsOf(me).forEach((c) => { c.default = c === card ? 1 : 0; });
  return {};
});
/**
 * The card charge URL the init data names (apips.cardr): product_id starts a charge, which always asks
 * for the 3-D Secure step; payment_intent_id is the call after that step, and since no card completes
 * it here, the charge is never paid.
 */
const CARD_CHARGE = V1 + 'pay/charge/card';
route('POST', CARD_CHARGE, ({ me, p }) => {
  if (p.payment_intent_id !== undefined) {
    const intent = S.intents.get(String(p.payment_intent_id));
    if (!intent || intent.user !== me.id) fail(3008, 'Payment not found');
    fail(3007, 'The card payment was not completed');
  }
  const pkg = packageOf(p.product_id) || fail(3204, 'This product is not available');
  if (!cardsOf(me).length) fail(3005, 'Please link a card first');
  const id = `pi_${crypto.randomBytes(8).toString('hex')}`;
  S.intents.set(id, { id, user: me.id, product_id: pkg.id, status: 'requires_action' });
  return { client_secret: `${id}_secret_standin`, pk_key: 'pk_test_standin', ephemeral_key: null, requires_action: true, customer: `cus_${me.id}`, coins: 0, amount: 0 };
});

// ---- Google Play ---------------------------------------------------------------------------
/** The purchase JSON as Play reports it, checked as a verifying server would before it credits anything. */
function purchaseOf(me, receipt, known) {
  let json;
  try { json = JSON.parse(String(receipt || '')); } catch { fail(3201, 'Invalid receipt'); }
  if (json.purchaseState === 4) fail(3202, 'The purchase is still pending');
  if (!json.purchaseToken) fail(3201, 'Invalid receipt');
  if (json.obfuscatedAccountId !== me.id) fail(3203, 'This purchase belongs to another account');
  if (!known(json.productId)) fail(3204, 'This product is not available');
  return json;
}
/** The receipt verification URL the init data names (apips.aiap). */
const IAP_VERIFY = V1 + 'pay/charge/iap/verify';
/** Coins for a coin package; a subscription (which the app verifies here too) makes the user a Plus member. */
route('POST', IAP_VERIFY, ({ me, p }) => {
  const json = purchaseOf(me, p.receipt_data, (id) => packageOf(id) || SUBSCRIPTIONS.includes(id));
  if (S.receipts.has(json.purchaseToken)) fail(3205, 'This purchase was already credited');
  if (SUBSCRIPTIONS.includes(json.productId)) {
    me.vip = 1;
    S.receipts.set(json.purchaseToken, { user: me.id, product_id: json.productId, coins: 0, order_id: json.orderId || null });
    return { coins: me.coins, amount: 0, purchase_token: json.purchaseToken };
  }
  const pkg = packageOf(json.productId);
  const first = int(p.is_first_recharge) === 1 && !me.recharged;
  const credit = pkg.coins + pkg.bonus + (first ? pkg.coins : 0);
  me.coins += credit;
  me.recharged = true;
  S.receipts.set(json.purchaseToken, { user: me.id, product_id: pkg.id, coins: credit, order_id: json.orderId || null });
  return { coins: me.coins, amount: credit, purchase_token: json.purchaseToken };
});
route('POST', V1 + 'pay/charge/iap/failed', ({ me, p }) => {
  S.iapFailures.push({ user: me.id, product_id: p.product_id || '', fail_reason: p.fail_reason || '', transaction_id: p.transaction_id || '' });
  return {};
});
route('POST', V1 + 'pay/subscription/vip/android_subscription', ({ me, p }) => {
  const json = purchaseOf(me, p.receipt_data, (id) => SUBSCRIPTIONS.includes(id));
  me.vip = 1;
  S.receipts.set(json.purchaseToken, { user: me.id, product_id: json.productId, coins: 0 });
  return {};
});

// The init data names the two payment URLs, URL-safe Base64 like the real service, and turns private
// calls on (PCALL).
const b64 = (s) => Buffer.from(s).toString('base64url');
const initRoute = routes.get(`GET ${V1}core/system/init`);
route('GET', V1 + 'core/system/init', async (ctx) => {
  const data = await initRoute.fn(ctx);
  return { ...data, feature_information: { ...data.feature_information, PCALL: 1 },
    apips: { aiap: b64(`${ctx.base}/${IAP_VERIFY}/`), cardr: b64(`${ctx.base}/${CARD_CHARGE}/`) } };
}, { auth: initRoute.auth, raw: initRoute.raw });

// ---- private calls (call) and shows (show) -------------------------------------------------
const settingsOf = (u) => ({ switch: 1, price: 100, show_price: 60, ...(S.callSettings.get(u.id) || {}) });
const uidOf = (u) => int(u.id);
const callUser = (u, base) => ({ user_id: u.id, user_name: u.user_name, nickname: u.nickname, portrait: st.media(base, u.portrait),
  bio: u.bio || '', portrait_icon: '', level: -1 });
const liveUser = (u, base) => ({ user_id: u.id, user_name: u.user_name, nickname: u.nickname, portrait: st.media(base, u.portrait),
  is_verified: !!u.verified, bio: u.bio || '', portrait_icon: null, uid: uidOf(u), mute: 0, level: 0 });
const idKey = (kind) => `${kind}_id`;
/** The live socket reaches the call's conversation channel. */
const pushLive = (c, event, payload) => liveIo.to(`ch:${c.conv_id}`).emit(event, J({ ...payload, report_uuid: null }));
function callOf(kind, id, me) {
  const c = S.calls.get(String(id || ''));
  if (!c || c.kind !== kind) fail(6213, kind === 'call' ? 'This call has ended' : 'This show has ended');
  if (me && c.caller !== me.id && c.callee !== me.id) fail(6213, kind === 'call' ? 'This call has ended' : 'This show has ended');
  return c;
}
/** The app-socket push to one side: 1 ringing, 2 cancelled, 3 answered, 4 declined. */
function notify(c, to, action, base) {
  const caller = S.users.get(c.caller);
  emitUser(to, c.kind, { action, content: action === 1 ? `${caller.nickname} is calling you` : '', [idKey(c.kind)]: c.id,
    conversation_id: c.conv_id, price: c.price, user_info: callUser(caller, base) });
}
const busy = (uid) => [...S.calls.values()].some((c) => !ENDED.includes(c.state) && (c.caller === uid || c.callee === uid));
const mmss = (s) => `${String(Math.floor(s / 60)).padStart(2, '0')}:${String(s % 60).padStart(2, '0')}`;

for (const kind of ['call', 'show']) {
  const P = `${V1}dm/${kind}/`;
  const priceOf = (u) => (kind === 'call' ? settingsOf(u).price : settingsOf(u).show_price);
  route('GET', P + 'send/check', ({ me, p }) => {
    const target = userOf(p.target_user_id);
    if (target.id === me.id) fail(6210, 'You cannot call yourself');
    const set = settingsOf(target);
    if (!set.switch) fail(6211, 'This user does not take private calls');
    if (kind === 'show') return { price: set.show_price, total: me.coins };
    const gift = S.gifts[0];
    return { switch: 1, price: set.price, gift_id: gift ? gift.id : null, gift_name: gift ? gift.name : null, gift_image: '',
      desc: `${target.nickname} takes private video calls for ${set.price} coins a minute` };
  });
  route('GET', P + 'send/before', ({ me, p }) => {
    userOf(p.target_user_id);
    if (me.coins < int(p.price)) fail(6301, 'Not enough coins to call');
    return {};
  });
  route('POST', P + 'send', ({ me, p, base }) => {
    const target = userOf(p.target_user_id);
    const price = priceOf(target);
    if (me.coins < price) fail(6301, 'Not enough coins to call');
    if (busy(target.id)) fail(6212, 'The user is busy, please try again later');
    const c = { id: st.nextId(), kind, conv_id: st.directConversation(me.id, target.id).id, caller: me.id, callee: target.id,
      price, state: 'ringing', created: st.nowSec(), joined: null, ended: null, diamonds: 0, camera: {} };
    S.calls.set(c.id, c);
    notify(c, target.id, 1, base);
    return { [idKey(kind)]: c.id, conversation_id: c.conv_id, polling_interval: '3', polling_max_timeout: '60' };
  });
  const answer = (state, action) => ({ me, p, base }) => {
    const c = callOf(kind, p[idKey(kind)], me);
    if (c.callee !== me.id) fail(6214, 'Only the called user can answer');
    if (c.state !== 'ringing') fail(6213, 'This call has ended');
    c.state = state;
    notify(c, c.caller, action, base);
    return {};
  };
  route('POST', P + 'accept', answer('accepted', 3));
  route('POST', P + 'decline', answer('declined', 4));
  route('POST', P + 'cancel', ({ me, p, base }) => {
    const c = callOf(kind, p[idKey(kind)], me);
    if (c.state !== 'ringing') fail(6213, 'This call has ended');
    c.state = 'cancelled';
    notify(c, c.callee, 2, base);
    return {};
  });
  /** Joining an answered call; the caller's first join pays the first minute to the callee. */
  route('GET', P + 'join', ({ me, p, base }) => {
    const c = callOf(kind, p[idKey(kind)], me);
    if (ENDED.includes(c.state)) fail(8006, 'This call has ended');
    if (c.state === 'ringing') fail(6215, 'The call has not been answered yet');
    const caller = S.users.get(c.caller), callee = S.users.get(c.callee);
    if (!c.joined) {
      if (caller.coins < c.price) fail(6301, 'Not enough coins to call');
      caller.coins -= c.price;
      callee.income += c.price;
      c.diamonds += c.price;
      c.joined = st.nowSec();
      c.state = 'joined';
      if (kind === 'call') pushLive(c, 'call_deduct', { url: '', diamonds: c.diamonds, call_id: c.id });
      else {
        pushLive(c, 'show_deduct', { diamonds: c.diamonds, show_id: c.id, deadline_ts: deadline(c) });
        pushLive(c, 'show_duration', { show_id: c.id, billing_ts: c.joined, deadline_ts: deadline(c), host_show_deadline: 0,
          viewer_show_deadline: 1, major_reminder: 0 });
      }
    }
    return joinData(c, me, base);
  });
  route('POST', P + 'switch_camera', ({ me, p }) => {
    const c = callOf(kind, p[idKey(kind)], me);
    c.camera[me.id] = int(p.switch);
    pushLive(c, `${kind}_camera`, { user_id: me.id, [idKey(kind)]: c.id, switch: int(p.switch) });
    return {};
  });
  route('POST', P + 'close', ({ me, p }) => {
    const c = callOf(kind, p[idKey(kind)], me);
    if (!ENDED.includes(c.state)) {
      c.state = 'ended';
      c.ended = st.nowSec();
      pushLive(c, `${kind}_state`, { state: 2, [idKey(kind)]: c.id });
    }
    return {};
  });
  route('GET', P + 'end_detail', ({ me, p }) => {
    const c = callOf(kind, p[idKey(kind)], me);
    const secs = c.joined ? (c.ended || st.nowSec()) - c.joined : 0;
    return { duration: mmss(secs), got_diamonds: c.diamonds, more: [{ diamonds: c.diamonds, text: kind === 'call' ? 'Private call' : 'Private show' }] };
  });
  route('GET', P + 'detail', ({ me, p, base }) => {
    const c = callOf(kind, p[idKey(kind)], me);
    if (kind === 'show') return { action: 1, content: '', show_id: c.id, conversation_id: c.conv_id, price: c.price, user_info: callUser(S.users.get(c.caller), base) };
    return { call_id: c.id, conversation_id: c.conv_id, price: c.price, user_info: callUser(S.users.get(c.caller), base) };
  });
}
/** The time the caller's coins last to, one price a minute from the join. */
const deadline = (c) => c.joined + 60 * (1 + Math.floor(S.users.get(c.caller).coins / Math.max(1, c.price)));
function joinData(c, me, base) {
  const caller = S.users.get(c.caller), callee = S.users.get(c.callee);
  return { [idKey(c.kind)]: c.id, owner_info: liveUser(callee, base), viewer_info: liveUser(caller, base),
    token_info: { uid: uidOf(me), token: `standin-${c.kind}-${c.id}-${me.id}` }, role: me.id === c.callee ? 1 : 2, diamonds: c.diamonds };
}
route('GET', V1 + 'dm/show/join/detail', ({ me, p, base }) => {
  const c = callOf('show', p.show_id, me);
  return { ...joinData(c, me, base), price: c.price, billing_ts: c.joined || 0, deadline_ts: c.joined ? deadline(c) : 0,
    host_show_deadline: 0, viewer_show_deadline: 1 };
});
route('GET', V1 + 'dm/call/settings', ({ me }) => ({ price: settingsOf(me).price }));
route('GET', V1 + 'dm/call/settings/v2', ({ me }) => {
  const set = settingsOf(me);
  return { switch: set.switch, price: set.price, gift_id: null, gift_name: null, gift_image: null, desc: null };
});
route('GET', V1 + 'dm/show/settings', ({ me }) => ({ price: settingsOf(me).show_price, total: me.coins }));

// The RTC token of a call or show comes from the live token route, keyed by its id.
const liveToken = routes.get(`GET ${V1}dm/live/token`);
route('GET', V1 + 'dm/live/token', (ctx) => {
  const c = S.calls.get(String(ctx.p.live_id || ''));
  if (!c) return liveToken.fn(ctx);
  return { uid: String(uidOf(ctx.me)), token: `standin-${c.kind}-${c.id}-${ctx.me.id}-${Date.now()}` };
});

// ---- test hooks (not part of the app's API) ------------------------------------------------
const T = { auth: false };
const must = (ref) => S.users.get(String(ref)) || S.users.get(S.byPhone.get(st.digits(ref))) || st.userByName(ref) || fail(1101, `no user ${ref}`);
/** What the price web page would save: switch, price (call, a minute) and show_price. */
route('POST', '__test/call_settings', ({ p }) => {
  const u = must(p.user);
  const set = { ...(S.callSettings.get(u.id) || {}) };
  for (const k of ['switch', 'price', 'show_price']) if (p[k] !== undefined) set[k] = int(p[k]);
  S.callSettings.set(u.id, set);
  return settingsOf(u);
}, T);
/** A card linked on the new-card web page. */
route('POST', '__test/cards', ({ p }) => {
  const u = must(p.user);
  const list = cardsOf(u);
  const card = { payment_key_id: `pm_${crypto.randomBytes(6).toString('hex')}`, card_brand: p.brand || 'visa', card_brand_logo: '',
    card_number_mask: `**** ${p.last4 || '4242'}`, exp_year: 2030, exp_month: 12, funding: 'credit', fee: 0, default: list.length ? 0 : 1 };
  S.cards.set(u.id, [...list, card]);
  return card;
}, T);
route('GET', '__test/pay', ({ p }) => {
  const u = must(p.user);
  return { coins: u.coins, income: u.income, recharged: !!u.recharged, vip: u.vip, cards: cardsOf(u),
    receipts: [...S.receipts.entries()].filter(([, r]) => r.user === u.id).map(([token, r]) => ({ token, ...r })),
    iap_failures: S.iapFailures.filter((f) => f.user === u.id), bonus_actions: S.bonusActions.filter((a) => a.user === u.id),
    intents: [...S.intents.values()].filter((i) => i.user === u.id),
    calls: [...S.calls.values()].filter((c) => c.caller === u.id || c.callee === u.id).map((c) => ({ ...c })) };
}, T);
