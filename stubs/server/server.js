// Stand-in for the app's backend: REST envelope, auth, routing, Socket.IO (app + live), uploads.
'use strict';
const http = require('http');
const express = require('express');
const multer = require('multer');
const { Server } = require('socket.io');
const st = require('./store');
const { S } = st;

/** JSON text where BigInt time tokens come out as plain numbers (Gson reads them as Long). */
const J = (o) => JSON.stringify(o, (k, v) => (typeof v === 'bigint' ? `#big#${v}#` : v)).replace(/"#big#(-?\d+)#"/g, '$1');

class ApiError extends Error {
  constructor(code, message, status = 400) { super(message); this.code = code; this.status = status; }
}
const fail = (code, message, status, ext) => { throw Object.assign(new ApiError(code, message, status), { ext }); };
const norm = (p) => p.replace(/^\/+|\/+$/g, '').replace(/\/{2,}/g, '/');

const routes = new Map();
/** Registers METHOD path; opts.auth false = no session needed, opts.raw = reply without the envelope. */
function route(method, path, fn, opts = {}) { routes.set(`${method} ${norm(path)}`, { fn, ...opts }); }

const app = express();
const server = http.createServer(app);
const sockOpts = { allowEIO3: true, destroyUpgrade: false, cors: { origin: true } };
const appIo = new Server(server, { ...sockOpts, path: '/venus_app_socket' });
const liveIo = new Server(server, { ...sockOpts, path: '/venus_socket_channel' });

app.use(express.urlencoded({ extended: false, limit: '5mb' }));
app.use(express.json({ limit: '5mb' }));
const upload = multer({ storage: multer.memoryStorage(), limits: { fileSize: 200 * 1024 * 1024 } });

function sessionUser(req) {
  const ui = req.get('X-FM-UI'), ut = req.get('X-FM-UT');
  return ui && ut && S.tokens.get(ut) === ui ? S.users.get(ui) : null;
}

function reply(res, status, body) { res.status(status).type('application/json').send(J(body)); }

async function dispatch(req, res) {
  const path = norm(req.path);
  if (req.method === 'GET' && path.startsWith('media/')) {
    const f = S.media.get(path.slice(6));
    if (f) return res.type(f.type).send(f.buf);
    return reply(res, 404, { error: { code: 404, message: `no media ${path}` } });
  }
  const r = routes.get(`${req.method === 'HEAD' ? 'GET' : req.method} ${path}`);
  if (!r) {
    console.log(`unstubbed ${req.method} /${path}`);
    return reply(res, 404, { error: { code: 404, message: `unstubbed /${path}` } });
  }
  const me = sessionUser(req);
  const base = `${req.protocol}://${req.get('host')}`;
  const ctx = {
    req, res, me, base, meta: { has_next: false, next_offset: 0, limit: 20, offset: 0, total_count: 0 },
    p: { ...req.query, ...(req.body || {}) }, device: req.get('X-FM-DI') || '',
    need() {
      if (!me) fail(1000, 'Your session has expired, please log in again');
      if (me.appeal) fail(1223, 'Your account is restricted, please submit an appeal');
      return me;
    },
    /** One page of arr by the offset parameter; fills meta. */
    page(arr, limit = 20) {
      const offset = Math.max(0, parseInt(ctx.p.offset, 10) || 0);
      const items = arr.slice(offset, offset + limit);
      Object.assign(ctx.meta, { offset, limit, total_count: arr.length, has_next: offset + limit < arr.length, next_offset: offset + items.length });
      return items;
    },
  };
  try {
    if (r.auth !== false) ctx.need();
    const data = await r.fn(ctx);
    if (res.headersSent) return;
    if (r.raw) return reply(res, 200, data);
    const body = { meta: ctx.meta, result: 'ok', data: data === undefined ? {} : data };
    if (ctx.dataExt !== undefined) body.data_ext = ctx.dataExt;
    reply(res, 200, body);
  } catch (e) {
    if (!(e instanceof ApiError)) console.error(e);
    const code = e instanceof ApiError ? e.code : 500;
    reply(res, e instanceof ApiError ? e.status : 500, { error: { code, message: e.message }, ext_data: (e && e.ext) || null });
  }
}

// ---- sockets --------------------------------------------------------------------------------
function socketAuth(socket, next) {
  const { ui, ut } = socket.handshake.query;
  if (ui && ut && S.tokens.get(String(ut)) === String(ui) && S.users.has(String(ui))) {
    socket.data.userId = String(ui);
    socket.data.token = String(ut);
    socket.data.di = String(socket.handshake.query.di || '');
    return next();
  }
  next(new Error('unauthorized'));
}
appIo.use(socketAuth);
liveIo.use(socketAuth);

const parse = (d) => { if (typeof d !== 'string') return d || {}; try { return JSON.parse(d); } catch { return {}; } };
appIo.on('connection', (socket) => {
  const uid = socket.data.userId;
  socket.join(`u:${uid}`);
  console.log(`app socket: user ${uid} device ${socket.data.di}`);
  // A friend list out of step with the client's key is sent whole.
  if (String(socket.handshake.query.csk || '0') !== String(st.syncKey(uid))) friendSyncAll(uid, socket);
  socket.on('report_ack', (d) => st.ack(uid, parse(d).uuids || []));
  socket.on('report_read', (d) => { d = parse(d); markRead(uid, String(d.conversation_id || ''), d.timetoken); });
});
liveIo.on('connection', (socket) => {
  const ch = String(socket.handshake.query.ch || '');
  if (ch) socket.join(`ch:${ch}`);
  // The channel's running lives, as the app lists them on joining it.
  if (S.convs.get(ch)) socket.emit('group_live_list', J({ live_list: st.liveList(S.convs.get(ch), `http://${socket.handshake.headers.host}`) }));
  console.log(`live socket: user ${socket.data.userId} channel ${ch}`);
});

/** App sockets of uid; with a device id, only that device's when it has one connected. */
function appSockets(uid, device, exceptDevice) {
  const all = [...appIo.sockets.sockets.values()].filter((s) => s.data.userId === uid);
  if (exceptDevice) return all.filter((s) => s.data.di !== exceptDevice);
  const own = device ? all.filter((s) => s.data.di === device) : [];
  return own.length ? own : all;
}
const emit = (sockets, event, payload) => { const text = J(payload); sockets.forEach((s) => s.emit(event, text)); };
function emitUser(uid, event, payload, exceptDevice) { emit(appSockets(uid, '', exceptDevice), event, payload); }

/** Sends a dm batch to uid's sockets, each batch under its own report uuid. */
function pushMessages(uid, msgs, base, exceptDevice) {
  const viewer = S.users.get(uid);
  if (!viewer || !msgs.length) return;
  const sockets = appSockets(uid, '', exceptDevice);
  if (!sockets.length) return;
  emit(sockets, 'dm', { messages: msgs.map((m) => st.directMessage(m, viewer, base)), report_uuid: st.newReport(uid, msgs.map((m) => m.uuid)) });
}

/** The app's pull_unread: unread_pull state 0, the unread dm batches, then state 1. */
function runUnreadPull(uid, device, pullUuid, tt, base) {
  const sockets = appSockets(uid, device);
  if (!sockets.length) return;
  const viewer = S.users.get(uid);
  const msgs = st.unreadFor(uid, tt);
  emit(sockets, 'unread_pull', { state: 0, pull_uuid: pullUuid, report_uuid: st.newReport(uid, []) });
  for (let i = 0; i < msgs.length; i += 50) {
    const batch = msgs.slice(i, i + 50);
    emit(sockets, 'dm', { messages: batch.map((m) => st.directMessage(m, viewer, base)), report_uuid: st.newReport(uid, batch.map((m) => m.uuid)) });
  }
  emit(sockets, 'unread_pull', { state: 1, pull_uuid: pullUuid, report_uuid: st.newReport(uid, []) });
}

function markRead(uid, convId, tt) {
  if (!convId) return;
  let t; try { t = BigInt(String(tt || 0)); } catch { return; }
  const k = `${uid}|${convId}`;
  if (t > (S.readTT.get(k) || 0n)) S.readTT.set(k, t);
}

function friendSyncAll(uid, socket) {
  const data = [...st.friendMap(uid).keys()].map((id) => st.baseUser(S.users.get(id), '')).filter(Boolean);
  const payload = { sync_key: st.syncKey(uid), friend_count: data.length, data };
  if (socket) emit([socket], 'friend_sync_all', payload); else emitUser(uid, 'friend_sync_all', payload);
}

module.exports = {
  app, server, appIo, liveIo, route, routes, fail, ApiError, J, emitUser, pushMessages, runUnreadPull, markRead,
  friendSyncAll, appSockets, emit,
};

require('./routes');
require('./routes_groups');
require('./routes_live');
require('./routes_pay');

// Uploads (the presigned POST goes to url = <base>/s3/) and the catch-all dispatcher.
/** Test hook: the storage answers the next count uploads with 500, as a failing S3 does. */
route('POST', '__test/upload_error', ({ p }) => { S.uploadErrors = parseInt(p.count || '1', 10); return {}; }, { auth: false });
app.post(/^\/s3\/?$/, upload.any(), (req, res) => {
  const { key, signature } = req.body || {};
  const want = S.presigned.get(key);
  const file = (req.files || [])[0];
  if (!want || want !== signature || !file) {
    return res.status(403).type('application/xml').send('<Error><Code>AccessDenied</Code></Error>');
  }
  if (S.uploadErrors > 0) {
    S.uploadErrors--;
    return res.status(500).type('application/xml').send('<Error><Code>InternalError</Code></Error>');
  }
  S.media.set(key, { buf: file.buffer, type: file.mimetype && file.mimetype !== 'application/octet-stream' ? file.mimetype : guessType(key) });
  S.presigned.delete(key);
  res.status(204).end();
});
function guessType(key) {
  const ext = (key.split('.').pop() || '').toLowerCase();
  return { jpg: 'image/jpeg', jpeg: 'image/jpeg', png: 'image/png', gif: 'image/gif', webp: 'image/webp', mp4: 'video/mp4',
    m4a: 'audio/mp4', aac: 'audio/aac', mp3: 'audio/mpeg', zip: 'application/zip', txt: 'text/plain' }[ext] || 'application/octet-stream';
}
app.use(dispatch);

if (require.main === module) {
  const port = parseInt(process.env.PORT || '18080', 10);
  server.listen(port, process.env.HOST || '127.0.0.1', () => console.log(`listening on ${port}`));
}
