#!/usr/bin/env python3
"""Stand-in for the ad config web service at AdConfig.serviceUrl, for running the module here.

Listens on 127.0.0.1 at the port given as its argument. A POST to /App-notification/v1/getApp with
the form field packagename gets that package's entry in apps.json beside this file, as JSON
({"type": ..., "interval": ...}); a missing or unknown package name gets 404. apps.json is read on
each request, so an edit shows on the next fetch.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'apps.json')


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path != '/App-notification/v1/getApp':
            return self.send_error(404)
        length = int(self.headers.get('Content-Length', 0))
        form = parse_qs(self.rfile.read(length).decode())
        with open(DATA) as f:
            entry = json.load(f).get(form.get('packagename', [''])[0])
        if entry is None:
            return self.send_error(404, 'unknown package name')
        body = json.dumps(entry).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
