#!/usr/bin/env python3
"""Stand-in for the health centre's Management server, for runs and tries on this machine.

Start: python3 stubs/server.py PORT. It serves on 127.0.0.1 under /health-app/Management the
form-encoded POSTs that the app sends, answering from data.json beside it:
/Login (fields username, password), /SearchHistoryId and /SearchPatientId (field id)."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

BASE = '/health-app/Management'
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json')) as f:
    DATA = json.load(f)


def login(form):
    """The account's centre; an empty object, with 401, refuses a wrong password or unknown user."""
    user = DATA['users'].get(form.get('username'))
    if user and user['password'] == form.get('password'):
        return DATA['centres'][user['centre']]
    return {}


def pending_cases(field, value):
    return [c for c in DATA['cases'] if c['Pending'] and c[field] == value]


def patient(pid):
    return next(p for p in DATA['patients'] if p['PatientId'] == pid)


def search_history_id(form):
    """The patients of the pending case with that HistoryId."""
    return [patient(c['PatientId']) for c in pending_cases('HistoryId', form.get('id'))]


def search_patient_id(form):
    """The patient's pending cases, else the consent record of a patient who awaits it."""
    pid = form.get('id')
    cases = pending_cases('PatientId', pid)
    if cases:
        name = patient(pid)['PatientName']
        return [{'PatientName': name, 'HistoryId': c['HistoryId'], 'CaseDate': c['CaseDate']}
                for c in cases]
    if pid in DATA['awaitingConsent']:
        return {'patientid': pid, 'patientname': patient(pid)['PatientName']}
    return []


ROUTES = {'/Login': login, '/SearchHistoryId': search_history_id, '/SearchPatientId': search_patient_id}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        route = ROUTES.get(self.path[len(BASE):]) if self.path.startswith(BASE) else None
        if route is None:
            self.send_error(404)
            return
        body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode()
        form = {k: v[0] for k, v in parse_qs(body).items()}
        answer = route(form)
        reply = json.dumps(answer).encode()
        self.send_response(401 if answer == {} else 200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
