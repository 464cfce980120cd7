#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had here: serves every route of apiRest on localhost:PORT from data kept in
memory, seeded below. It checks no token or purchase code (each route's two trailing segments). Run: stubs/backend.py [PORT, default 8000 as in apiClient]"""
import json, os, re, secrets, struct, sys
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote

PORT = int(sys.argv[1]) if sys.argv[1:] else 8000
DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'files')
FILES = {n: open(os.path.join(DIR, n), 'rb').read() for n in os.listdir(DIR)}
url = lambda name: 'http://localhost:%d/files/%s' % (PORT, name)
VERSION, PAGE = 3, 10
SECTIONS = [{'id': 1, 'title': 'Nature'}, {'id': 2, 'title': 'City'}]
CATEGORIES = [{'id': i, 'title': t, 'image': url('%d.png' % i), 'section': s} for i, t, s in [(1, 'Sea', 1), (2, 'Forest', 1), (3, 'Streets', 2)]]
COLORS = [{'id': i, 'title': t, 'code': c} for i, t, c in [(1, 'Blue', '#1E88E5'), (2, 'Green', '#43A047'), (3, 'Orange', '#FB8C00'), (4, 'Purple', '#8E24AA')]]
SLIDES = [{'id': i, 'title': t, 'image': url('%d.png' % i)} for i, t in [(1, 'Deep blue'), (2, 'Green week'), (3, 'Sunset')]]
USERS = [{'id': i, 'name': n, 'username': n.lower(), 'image': url('%d.png' % i), 'key': secrets.token_hex(8)} for i, n in [(1, 'Ana'), (2, 'Ben'), (3, 'Chloe')]]
WALLPAPERS, FOLLOWS, RATES, COMMENTS, DEVICES, REPORTS, SUPPORT = [], set(), {}, [], set(), [], []
find = lambda items, i: next(x for x in items if x['id'] == int(i))
person = lambda i: {k: find(USERS, i)[k] for k in ('id', 'name', 'image')}
ans = lambda code=200, message='', **values: {'code': code, 'message': message, 'values': values}
owner = lambda i, key: any(u['id'] == int(i) and u['key'] == key for u in USERS)
refused = ans(403, 'wrong key')


def add_wallpaper(title, userid, name, colors, categories, review=False, downloads=0):
    u, data = find(USERS, userid), FILES[name]
    WALLPAPERS.append(dict(id=len(WALLPAPERS) + 1, title=title, description=title, user=u['name'], userid=u['id'], userimage=u['image'],
                           thumbnail=url(name), image=url(name), wallpaper=url(name), type='image', extension=name.split('.')[-1],
                           color=find(COLORS, colors[0])['code'] if colors else '#808080', size='%d B' % len(data),
                           resolution='%dx%d' % struct.unpack('>II', data[16:24]) if data[:4] == b'\x89PNG' else '',
                           review=review, comment=True, comments=0, downloads=downloads, sets=0, colors=colors, categories=categories))
    return ans(id=len(WALLPAPERS))


for seed in [('Blue sea', 1, '1.png', [1], [1], False, 12), ('Green forest', 2, '2.png', [2], [2], False, 30),
             ('Orange street', 1, '3.png', [3], [3], False, 5), ('Purple night', 3, '4.png', [4], [3], True)]:
    add_wallpaper(*seed)


def page(p, key='id', mine=None, where=lambda w: True):  # newest (or most downloaded) first; reviewed ones unless mine
    found = [w for w in WALLPAPERS if (w['userid'] == int(mine) if mine else not w['review']) and where(w)]
    return sorted(found, key=lambda w: w[key], reverse=True)[int(p) * PAGE:(int(p) + 1) * PAGE]


def rate(user, wallpaper):
    rates = [v for (_, w), v in RATES.items() if w == int(wallpaper)]
    return ans(rate=RATES.get((user, int(wallpaper)), 0), average=sum(rates) / len(rates) if rates else 0)


def register(f):
    if not any(u['username'] == f['username'] for u in USERS):
        USERS.append(dict(id=len(USERS) + 1, name=f['name'], username=f['username'], image=f['image'], key=secrets.token_hex(8)))
    u = next(u for u in USERS if u['username'] == f['username'])
    return ans(id=u['id'], name=u['name'], key=u['key'])


def count(wallpaper, name):
    wallpaper[name] += 1
    return wallpaper[name]


def upload(f):
    name = '%d.%s' % (len(FILES) + 1, f['filename'].split('.')[-1])
    FILES[name] = f['file']
    ids = lambda s: [int(i) for i in s.split(',') if i.strip()]
    return add_wallpaper(f['title'], f['id'], name, ids(f['colors']), ids(f['categories']), True)


GET = {
    'wallpaper/all/{}/{}': lambda order, p: page(p, 'downloads' if order == 'downloads' else 'id'),
    'wallpaper/me/{}/{}': lambda p, u: page(p, mine=u),
    'wallpaper/user/{}/{}': lambda p, u: page(p, where=lambda w: w['userid'] == int(u)),
    'wallpaper/query/{}/{}': lambda p, q: page(p, where=lambda w: q.lower() in w['title'].lower()),
    'wallpaper/category/{}/{}': lambda p, c: page(p, where=lambda w: int(c) in w['categories']),
    'wallpaper/color/{}/{}': lambda p, c: page(p, where=lambda w: int(c) in w['colors']),
    'slide/all': lambda: SLIDES,
    'category/list/{}': lambda i: [c for c in CATEGORIES if c['id'] in find(WALLPAPERS, i)['categories']],
    'category/all': lambda: CATEGORIES,
    'category/by/{}': lambda i: [c for c in CATEGORIES if c['section'] == int(i)],
    'color/list': lambda: COLORS,
    'Color/by/{}': lambda i: [c for c in COLORS if c['id'] in find(WALLPAPERS, i)['colors']],
    'section/list': lambda: SECTIONS,
    'version/check/{}': lambda code: ans(200 if int(code) >= VERSION else 202, version=VERSION),
    'user/check/{}/{}': lambda i, key: ans() if owner(i, key) else refused,
    'user/get/{}/{}': lambda u, me: ans(followers=sum(b == int(u) for a, b in FOLLOWS), followings=sum(a == int(u) for a, b in FOLLOWS),
                                        follow=(int(me), int(u)) in FOLLOWS, **person(u)),
    'user/follow/{}/{}/{}': lambda u, f, key: FOLLOWS.symmetric_difference_update({(int(f), find(USERS, u)['id'])})
                            or ans(follow=(int(f), int(u)) in FOLLOWS) if owner(f, key) else refused,
    'user/followings/{}': lambda u: [person(b) for a, b in sorted(FOLLOWS) if a == int(u)],
    'user/followers/{}': lambda u: [person(a) for a, b in sorted(FOLLOWS) if b == int(u)],
    'rate/get/{}/{}': rate,
    'rate/add/{}/{}/{}': lambda u, w, v: RATES.update({(u, find(WALLPAPERS, w)['id']): float(v)}) or rate(u, w),
    'comment/list/{}': lambda i: [c for c in COMMENTS if c['wallpaper'] == int(i)],
    'device/{}': lambda token: DEVICES.add(token) or ans(),
    'wallpaper/add/set/{}': lambda i: ans(sets=count(find(WALLPAPERS, i), 'sets')),
}
POST = {
    'user/register': register,
    'user/token': lambda f: find(USERS, f['user']).update(token=f['token_f']) or ans() if owner(f['user'], f['key']) else refused,
    'comment/add': lambda f: COMMENTS.append(dict(id=len(COMMENTS) + 1, wallpaper=find(WALLPAPERS, f['id'])['id'], user=person(f['user'])['name'],
                                                  content=f['comment'])) or ans(comments=count(find(WALLPAPERS, f['id']), 'comments')),
    'wallpaper/add/download': lambda f: count(find(WALLPAPERS, f['id']), 'downloads'),
    'report/add': lambda f: REPORTS.append(find(WALLPAPERS, f['wallpaper']) and f) or ans(),
    'support/add': lambda f: SUPPORT.append(f) or ans(),
    'wallpaper/upload': lambda f: upload(f) if owner(f['id'], f['key']) else refused,
}


class Handler(BaseHTTPRequestHandler):
    log_message = lambda *args: None

    def do_GET(self):
        if self.path.startswith('/files/') and self.path[7:] in FILES:
            return self.send(200, FILES[self.path[7:]], 'image/png')
        self.route(GET)

    def do_POST(self):
        self.route(POST, [self.form()])

    def route(self, routes, form=()):
        for pattern, handler in routes.items():
            m = re.fullmatch('/' + pattern.replace('{}', '([^/]+)') + '/[^/]+/[^/]+/', self.path)
            if m:
                try:
                    return self.send(200, json.dumps(handler(*[unquote(a) for a in m.groups()], *form)).encode())
                except (StopIteration, KeyError, ValueError):
                    break
        self.send(404, b'{}')

    def form(self):
        body, kind = self.rfile.read(int(self.headers.get('Content-Length', 0))), self.headers.get('Content-Type', '')
        if not kind.startswith('multipart/'):
            return {k: v[0] for k, v in parse_qs(body.decode(), keep_blank_values=True).items()}
        f = {}
        for part in BytesParser().parsebytes(b'Content-Type: ' + kind.encode() + b'\r\n\r\n' + body).get_payload():
            data = part.get_payload(decode=True)
            if part.get_filename():
                f['file'], f['filename'] = data, part.get_filename()
            else:  # Retrofit's Gson converter sends each String part as a JSON string
                f[part.get_param('name', header='content-disposition')] = json.loads(data) if 'json' in part.get_content_type() else data.decode()
        return f

    def send(self, status, body, kind='application/json'):
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    ThreadingHTTPServer(('localhost', PORT), Handler).serve_forever()
