#!/usr/bin/env python3
"""Stand-in for the Voat API, the site that AppConfig.Server names, which can't be reached here.

GET /api/frontpage gives every submission in data/submissions.json, and
GET /api/subversefrontpage?subverse=NAME those of that subverse. Any other path serves the files
under site/ (GET and HEAD), typed by extension; a missing file is 404. "$SERVER" in the data
stands for this server's own address, as the client reached it.

Usage: python3 stubs/voat_server.py [PORT]   (default 8089)
"""
import json
import os
import sys
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))


class VoatHandler(SimpleHTTPRequestHandler):

    def __init__(self, *args, **kwargs):
        super().__init__(*args, directory=os.path.join(HERE, "site"), **kwargs)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == "/api/frontpage":
            self.send_json(self.submissions())
        elif url.path == "/api/subversefrontpage":
            name = parse_qs(url.query).get("subverse", [""])[0].lower()
            self.send_json([s for s in self.submissions() if s["subverse"].lower() == name])
        else:
            super().do_GET()

    def submissions(self):
        with open(os.path.join(HERE, "data", "submissions.json"), encoding="utf-8") as f:
            text = f.read()
        return json.loads(text.replace("$SERVER", "http://" + self.headers["Host"]))

    def send_json(self, value):
        body = json.dumps(value).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print(f"Voat API stand-in on http://127.0.0.1:{port}", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), VoatHandler).serve_forever()
