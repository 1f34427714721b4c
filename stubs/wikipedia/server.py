#!/usr/bin/env python3
"""Stands in for the Wikipedia API (/w/api.php) and its article pages (/wiki/<Title>).

It answers the two queries WikipediaLookupTask makes: list=search&srsearch=... (a full-text
search over the pages in pages/, every word required, best match first) and
titles=...&prop=info&inprop=url (pages keyed by page id, fullurl pointing back here), and serves
each page as HTML. A page file is pages/<Title with underscores>.txt holding the page's text.

    python3 stubs/wikipedia/server.py [port]      (port 8766 by default)
"""
import html
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlsplit

PAGES_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'pages')
PAGES = {}  # title -> (page id, text)
for number, name in enumerate(sorted(n for n in os.listdir(PAGES_DIR) if n.endswith('.txt'))):
    with open(os.path.join(PAGES_DIR, name), encoding='utf-8') as f:
        PAGES[name[:-4].replace('_', ' ')] = (number + 1, f.read())


def words(text):
    return re.findall(r'\w+', text.lower())


def search(query):
    """Pages holding every word of the query, by score: a title word counts 10, a text word 1."""
    terms = words(query)
    hits = []
    for title, (pageid, text) in PAGES.items():
        in_title, in_text = words(title), words(text)
        if terms and all(t in in_title or t in in_text for t in terms):
            score = sum(10 * in_title.count(t) + in_text.count(t) for t in terms)
            hits.append({'ns': 0, 'title': title, 'pageid': pageid, 'score': score})
    hits.sort(key=lambda hit: (-hit['score'], hit['title']))
    return hits


class Handler(BaseHTTPRequestHandler):

    def page_url(self, title):
        return 'http://%s/wiki/%s' % (self.headers['Host'], quote(title.replace(' ', '_')))

    def send(self, status, kind, body):
        data = body.encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', kind + '; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def api(self, args):
        arg = lambda name: args.get(name, [''])[0]
        if arg('action') != 'query':
            return {'error': {'code': 'badvalue', 'info': 'Unrecognized value for parameter "action".'}}
        if arg('list') == 'search':
            if not arg('srsearch').strip():
                return {'error': {'code': 'missingparam', 'info': 'The "srsearch" parameter must be set.'}}
            hits = search(arg('srsearch'))
            return {'batchcomplete': '', 'query': {'searchinfo': {'totalhits': len(hits)}, 'search': hits}}
        if arg('titles'):
            pages = {}
            for title in arg('titles').split('|'):
                title = title.replace('_', ' ').strip()
                title = title[:1].upper() + title[1:]
                if title in PAGES:
                    pages[str(PAGES[title][0])] = {'pageid': PAGES[title][0], 'ns': 0, 'title': title,
                                                   'fullurl': self.page_url(title)}
                else:
                    pages[str(-1 - len(pages))] = {'ns': 0, 'title': title, 'missing': '',
                                                   'fullurl': self.page_url(title)}
            return {'batchcomplete': '', 'query': {'pages': pages}}
        return {'batchcomplete': ''}

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == '/w/api.php':
            self.send(200, 'application/json', json.dumps(self.api(parse_qs(url.query))))
        elif url.path.startswith('/wiki/') and unquote(url.path[6:]).replace('_', ' ') in PAGES:
            title = unquote(url.path[6:]).replace('_', ' ')
            paragraphs = ''.join('<p>%s</p>' % html.escape(p) for p in PAGES[title][1].split('\n\n') if p.strip())
            self.send(200, 'text/html', '<html><head><title>%s</title></head><body><h1>%s</h1>%s</body></html>'
                      % (html.escape(title), html.escape(title), paragraphs))
        else:
            self.send(404, 'text/plain', 'Not found')

    def log_message(self, format, *args):
        pass


if __name__ == '__main__':
    ThreadingHTTPServer(('localhost', int(sys.argv[1]) if len(sys.argv) > 1 else 8766), Handler).serve_forever()
