"""Stand-in for the more-apps feed server: serves this folder's files by the request's path.

A request through a proxy carries the whole URL, so only its path is kept. The app reaches it
through the JVM's proxy settings: python3 stubs/feed/server.py 8000, then run with
-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8000.
"""
import functools, http.server, os, sys, urllib.parse


class Handler(http.server.SimpleHTTPRequestHandler):
    def translate_path(self, path):
        return super().translate_path(urllib.parse.urlsplit(path).path)


folder = os.path.dirname(os.path.abspath(__file__))
handler = functools.partial(Handler, directory=folder)
http.server.ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), handler).serve_forever()
